// Stand-in for Firebase Auth, which Maven Central does not serve: a plain in-memory sign-in service (see FirebaseAuth).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/** A failed sign-in operation. */
public class FirebaseAuthException extends FirebaseException {
    public FirebaseAuthException(String detailMessage) {
        super(detailMessage);
    }
}
