// Stand-in for Firebase's Kotlin entry point (com.google.firebase.ktx.Firebase): the object that
// the Firestore `Firebase.firestore` extension hangs on.
package com.google.firebase.ktx

object Firebase
