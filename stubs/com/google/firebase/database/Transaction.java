// Stand-in for the Firebase SDK class Transaction, written for this project.
// The result type and handler interface used by DatabaseReference.runTransaction.
package com.google.firebase.database;

public class Transaction {
    public static class Result {
        final boolean committed;
        final Object value;

        private Result(boolean committed, Object value) {
            this.committed = committed;
            this.value = value;
        }
    }

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static Result success(MutableData data) {
        return new Result(true, data.value);
    }

    public static Result abort() {
        return new Result(false, null);
    }
}
