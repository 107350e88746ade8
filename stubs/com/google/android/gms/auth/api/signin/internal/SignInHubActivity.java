// Stand-in for Google Play services' account picker (play-services-auth's sign-in activity, behind both
// GoogleSignIn and One Tap), which needs the Play services app that this host lacks: a plain activity that
// answers at once with the device's Google account, as a device with that one account signed in does. That
// account is the first one of the Firebase stand-ins' seed (com.google.firebase.standin.Seed) that carries a
// googleIdToken; its result holds the account's "id" (email, else uid), "displayName", "photoUrl" and
// "googleIdToken". With no such account it answers cancelled.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.firebase.standin.Seed;
import java.util.Map;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Map<String, Object> account : Seed.accounts()) {
            if (account.get("googleIdToken") == null) continue;
            Object email = account.get("email");
            setResult(RESULT_OK, new Intent()
                    .putExtra("id", (String) (email != null ? email : account.get("uid")))
                    .putExtra("displayName", (String) account.get("displayName"))
                    .putExtra("photoUrl", (String) account.get("photoUrl"))
                    .putExtra("googleIdToken", (String) account.get("googleIdToken")));
            break;
        }
        finish();
    }
}
