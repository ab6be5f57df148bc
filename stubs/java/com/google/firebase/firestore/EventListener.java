// Stand-in for Cloud Firestore's EventListener: receives a query's snapshots (the error is always
// null here, since the in-process store does not fail).
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
