// Stand-in for the Firebase SDK class DatabaseReference, written for this project.
// A location in the in-memory tree: child paths, push keys, synchronous writes and transactions.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Random;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static final int[] pushTail = new int[12];
    private static long lastPushTime;

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path);
    }

    public DatabaseReference child(String path) {
        // No path check here, unlike Firebase, which throws DatabaseException on characters such
        // as '.', '#', '$', '[' or ']'.
        return new DatabaseReference(db, FirebaseDatabase.join(this.path, path));
    }

    public DatabaseReference push() {
        return child(nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        db.write(path, FirebaseDatabase.normalize(value));
        // The task is already complete here; in Firebase it completes once the server has
        // acknowledged the write.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void runTransaction(Transaction.Handler handler) {
        DatabaseError error = null;
        boolean committed = false;
        synchronized (db) {
            try {
                // The handler runs once here, on the calling thread; Firebase may rerun it when
                // the server value differs.
                Transaction.Result result = handler.doTransaction(new MutableData(db.read(path)));
                if (result.committed) db.write(path, result.value);
                committed = result.committed;
            } catch (RuntimeException e) {
                error = DatabaseError.fromException(e);
            }
        }
        DatabaseError finalError = error;
        boolean finalCommitted = committed;
        DataSnapshot snapshot = snapshot();
        FirebaseDatabase.post(() -> handler.onComplete(finalError, finalCommitted, snapshot));
    }

    @Override
    public String toString() {
        return "/" + path;
    }

    /** 20 chars: 8 for the time in ms, 12 random ones bumped by one when the time repeats. */
    private static synchronized String nextPushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        if (now == lastPushTime) {
            int i = pushTail.length - 1;
            while (pushTail[i] == 63) pushTail[i--] = 0;
            pushTail[i]++;
        } else {
            for (int i = 0; i < pushTail.length; i++) pushTail[i] = RANDOM.nextInt(64);
        }
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--, now >>>= 6) key[i] = PUSH_CHARS.charAt((int) (now & 63));
        for (int i = 0; i < 12; i++) key[8 + i] = PUSH_CHARS.charAt(pushTail[i]);
        return new String(key);
    }
}
