// Stand-in for the Firebase SDK class Slashes (firebase-storage internals), written for this project.
// Object paths without leading, trailing or doubled slashes.
package com.google.firebase.storage.internal;

public class Slashes {
    /** "/a//b/" becomes "a/b"; null becomes "". */
    public static String normalizeSlashes(String path) {
        StringBuilder sb = new StringBuilder();
        if (path != null) {
            for (String s : path.split("/")) {
                if (s.isEmpty()) continue;
                if (sb.length() > 0) sb.append('/');
                sb.append(s);
            }
        }
        return sb.toString();
    }
}
