// Stand-in for Firebase Auth, which Maven Central does not serve: a plain in-memory sign-in service (see FirebaseAuth).
package com.google.firebase.auth;

/** The outcome of a sign-in: the signed-in user. */
public interface AuthResult {
    FirebaseUser getUser();
}
