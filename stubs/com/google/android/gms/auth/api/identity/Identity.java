// Stand-in for Google Play services' One Tap sign-in (play-services-auth's Identity), which needs the Play
// services app that this host lacks: a plain client whose beginSignIn answers with a PendingIntent to the
// stand-in account picker (signin.internal.SignInHubActivity), and whose getSignInCredentialFromIntent reads
// the Google account that the picker answered with, or throws ApiException(CANCELED) when it answered
// cancelled.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Identity {
    private Identity() {}

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient() {
            @Override
            public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
                Intent picker = new Intent(activity, SignInHubActivity.class);
                return Tasks.forResult(new BeginSignInResult(
                        PendingIntent.getActivity(activity, 0, picker, PendingIntent.FLAG_IMMUTABLE)));
            }

            @Override
            public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
                String idToken = data == null ? null : data.getStringExtra("googleIdToken");
                if (idToken == null) throw new ApiException(Status.RESULT_CANCELED);
                String photoUrl = data.getStringExtra("photoUrl");
                return new SignInCredential(data.getStringExtra("id"), data.getStringExtra("displayName"), null, null,
                        photoUrl == null ? null : Uri.parse(photoUrl), null, idToken, null, null);
            }
        };
    }
}
