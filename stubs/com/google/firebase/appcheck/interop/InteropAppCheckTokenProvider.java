// Stand-in for the Firebase SDK interface InteropAppCheckTokenProvider (firebase-appcheck-interop),
// written for this project. The App Check token source of a storage client; no member is called here.
package com.google.firebase.appcheck.interop;

public interface InteropAppCheckTokenProvider {
}
