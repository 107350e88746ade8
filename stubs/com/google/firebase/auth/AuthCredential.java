// Stand-in for Firebase Auth, which Maven Central does not serve: a plain in-memory sign-in service (see FirebaseAuth).
package com.google.firebase.auth;

/** A Google id token or an email and password, to sign in or reauthenticate with. */
public class AuthCredential {
    final String provider;
    final String idTokenOrEmail;
    final String password;

    AuthCredential(String provider, String idTokenOrEmail, String password) {
        this.provider = provider;
        this.idTokenOrEmail = idTokenOrEmail;
        this.password = password;
    }
}
