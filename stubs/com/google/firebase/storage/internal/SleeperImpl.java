// Stand-in for the Firebase SDK class SleeperImpl (firebase-storage internals), written for this project.
// The sleeper that the storage retry loop waits with; no caller here waits yet.
package com.google.firebase.storage.internal;

public class SleeperImpl {
}
