package com.google.firebase.database;

/** Stand-in for Firebase's DatabaseError (see FirebaseDatabase); the in-memory database raises none. */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
