// Stand-in for the Cloud Firestore Kotlin extension `Firebase.firestore`: gives the app's shared
// in-process document store (see FirebaseFirestore).
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
