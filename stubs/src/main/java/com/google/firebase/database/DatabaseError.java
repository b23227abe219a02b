// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database, not served): why a
// listener was cancelled; here, that the remote-config tree could not be read.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
