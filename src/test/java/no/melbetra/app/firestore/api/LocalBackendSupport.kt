package no.melbetra.app.firestore.api

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.standin.Seed
import java.net.ServerSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend

/**
 * Points BuildConfig's base URLs at a free port (once per JVM, before BuildConfig is first read),
 * starts the replacement server there and loads the seed; with signInAs, that user is signed in.
 */
fun startLocalBackend(seed: String, signInAs: String? = null) {
    if (System.getProperty("melbetra.backend") == null)
        System.setProperty("melbetra.backend", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
    LocalBackend.start()
    Seed.load(seed)
    if (signInAs != null) runBlocking(Dispatchers.IO) {
        Tasks.await(FirebaseAuth.getInstance().signInWithEmailAndPassword(signInAs, "secret1"))
    }
}

/** The URL of a free port where nothing listens: a service that cannot be reached. */
fun unreachableUrl(): String = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
