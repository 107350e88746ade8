// Stand-in for Firebase Auth, which Maven Central does not serve: a plain in-memory sign-in service (see FirebaseAuth).
package com.google.firebase.auth;

/** Email and password credentials. */
public class EmailAuthProvider {
    private EmailAuthProvider() {}

    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential("password", email, password);
    }
}
