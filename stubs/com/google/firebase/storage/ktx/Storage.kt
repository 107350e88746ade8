// Stand-in for Firebase Storage's Kotlin extensions, which Maven Central does not serve (see FirebaseStorage).
package com.google.firebase.storage.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage

/** The default FirebaseStorage instance. */
val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()
