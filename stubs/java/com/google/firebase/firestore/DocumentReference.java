// Stand-in for Cloud Firestore's DocumentReference: names a stored document by its generated id
// (what CollectionReference.add's task gives).
package com.google.firebase.firestore;

public class DocumentReference {
    private final String id;

    DocumentReference(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
