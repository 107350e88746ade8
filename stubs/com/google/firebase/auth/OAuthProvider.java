// Stand-in for Firebase Auth, which Maven Central does not serve: a plain in-memory sign-in service (see FirebaseAuth).
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.List;

/** Only the builder the app fills (it never signs in with it). */
public class OAuthProvider {
    private OAuthProvider() {}

    public static Builder newBuilder(String providerId) { return new Builder(providerId); }

    public static class Builder {
        final String providerId;
        final List<String> scopes = new ArrayList<>();

        Builder(String providerId) { this.providerId = providerId; }

        public Builder setScopes(List<String> scopes) {
            this.scopes.clear();
            this.scopes.addAll(scopes);
            return this;
        }
    }
}
