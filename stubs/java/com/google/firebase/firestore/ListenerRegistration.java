// Stand-in for Cloud Firestore's ListenerRegistration: remove() stops the snapshot listener that
// it was returned for.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
