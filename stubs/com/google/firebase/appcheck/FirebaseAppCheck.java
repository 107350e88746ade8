// Stand-in for Firebase App Check, which Maven Central does not serve: a plain stand-in that keeps the
// installed provider factory and attests nothing (the other stand-ins need no App Check token).
package com.google.firebase.appcheck;

public class FirebaseAppCheck {
    private static FirebaseAppCheck instance;
    private AppCheckProviderFactory factory;

    private FirebaseAppCheck() {}

    public static synchronized FirebaseAppCheck getInstance() {
        if (instance == null) instance = new FirebaseAppCheck();
        return instance;
    }

    public void installAppCheckProviderFactory(AppCheckProviderFactory factory) { this.factory = factory; }
}
