// Stand-in for the Firebase SDK interface InternalAuthProvider (firebase-auth-interop), written for
// this project. The sign-in token source of a storage client; no member is called here.
package com.google.firebase.auth.internal;

public interface InternalAuthProvider {
}
