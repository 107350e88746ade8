// Stand-in for Firebase App Check, which Maven Central does not serve: the type of an installable provider factory.
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {}
