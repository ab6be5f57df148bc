// Stand-in for Cloud Firestore's FirebaseFirestoreException: the error type of EventListener;
// the in-process store never raises one.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
