// Stand-in for Firebase Auth, which Maven Central does not serve: a plain in-memory sign-in service (see FirebaseAuth).
package com.google.firebase.auth;

/** An email could not be sent (the stand-in sends none). */
public class FirebaseAuthEmailException extends FirebaseAuthException {
    public FirebaseAuthEmailException(String detailMessage) { super(detailMessage); }
}
