// Stand-in for Google Play services' One Tap sign-in client (play-services-auth), which needs the Play services
// app that this host lacks: the calls the app makes, answered by Identity's plain client.
package com.google.android.gms.auth.api.identity;

import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public interface SignInClient {
    Task<BeginSignInResult> beginSignIn(BeginSignInRequest request);

    SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException;
}
