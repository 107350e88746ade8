// Stand-in for Google Play services' Google sign-in (play-services-auth's GoogleSignIn), which needs the Play
// services app that this host lacks: a plain client (GoogleSignInClient) that opens the stand-in account
// picker, and getSignedInAccountFromIntent, which reads the Google account that the picker answered with (id
// token, email, name, photo), or fails with ApiException(CANCELED) when it answered cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;

public final class GoogleSignIn {
    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("googleIdToken");
        if (idToken == null) return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        String id = data.getStringExtra("id"), photoUrl = data.getStringExtra("photoUrl");
        // (version, id, id token, email, display name, photo, server auth code, expiry in s, obfuscated id,
        // granted scopes, given name, family name)
        return Tasks.forResult(new GoogleSignInAccount(3, id, idToken, id, data.getStringExtra("displayName"),
                photoUrl == null ? null : Uri.parse(photoUrl), null, Long.MAX_VALUE, id, new ArrayList<>(), null, null));
    }
}
