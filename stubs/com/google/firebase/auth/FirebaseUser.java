// Stand-in for Firebase Auth, which Maven Central does not serve: a plain in-memory sign-in service (see FirebaseAuth).
package com.google.firebase.auth;

import android.net.Uri;
import com.google.android.gms.tasks.Task;

/** A signed-in account. */
public class FirebaseUser {
    final FirebaseAuth auth;
    final FirebaseAuth.Account account;

    FirebaseUser(FirebaseAuth auth, FirebaseAuth.Account account) {
        this.auth = auth;
        this.account = account;
    }

    public String getUid() { return account.uid; }

    public String getEmail() { return account.email; }

    public String getDisplayName() { return account.displayName; }

    public Uri getPhotoUrl() { return account.photoUrl == null ? null : Uri.parse(account.photoUrl); }

    /** A fresh token when forceRefresh or none was issued yet; FirebaseAuth.uidForToken maps it back. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) { return auth.token(account, forceRefresh); }

    /** Succeeds when the credential is this account's (email and password, or its Google id token). */
    public Task<Void> reauthenticate(AuthCredential credential) { return auth.reauthenticate(account, credential); }
}
