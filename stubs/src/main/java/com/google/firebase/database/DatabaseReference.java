// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not served): a
// place in the served tree. addValueEventListener reads the tree now and calls the listener on the main
// thread, as Firebase does: onDataChange with the node, or onCancelled when the tree can't be read.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            DataSnapshot root = new DataSnapshot(database.readTree());
            DataSnapshot snapshot = path.isEmpty() ? root : root.child(path);
            mainHandler.post(() -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            DatabaseError error = new DatabaseError("Can't read the database: " + e.getMessage());
            mainHandler.post(() -> listener.onCancelled(error));
        }
        return listener;
    }

    /** A listener is called once, just after it is added (later changes are not sent), so there is nothing left to stop. */
    public void removeEventListener(ValueEventListener listener) {
    }
}
