// Stand-in for the Firebase SDK class NetworkRequest (firebase-storage internals), written for this project.
// Holds the base of the storage REST URIs.
package com.google.firebase.storage.network;

import android.net.Uri;

/**
 * Only the base URL is kept here; Firebase's NetworkRequest also builds and sends the requests.
 */
public class NetworkRequest {
    public static final Uri PROD_BASE_URL = Uri.parse("https://firebasestorage.googleapis.com/v0");
}
