// Stand-in for the Firebase SDK class MutableData, written for this project.
// Holds the value a transaction reads and replaces.
package com.google.firebase.database;

public class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) DataSnapshot.convert(value, type);
    }

    public Object getValue() {
        return DataSnapshot.plain(value);
    }

    public void setValue(Object value) {
        this.value = FirebaseDatabase.normalize(value);
    }
}
