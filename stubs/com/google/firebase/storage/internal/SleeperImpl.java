// Stand-in for the Firebase SDK class SleeperImpl (firebase-storage internals), written for this project.
// The sleeper type that app.storage.StorageContext holds; nothing here sleeps on it.
package com.google.firebase.storage.internal;

/**
 * Empty in this stub, unlike Firebase's SleeperImpl, which has a sleep method.
 */
public class SleeperImpl {
}
