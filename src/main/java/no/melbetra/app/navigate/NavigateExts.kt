/*
 * Extensions that open the auth or main screen and then finish the calling activity so it does not
 * stay behind.
 */
package no.melbetra.app.navigate

import android.app.Activity
import android.content.Intent
import no.melbetra.app.MainActivity
import no.melbetra.app.ui.auth.AuthActivity

fun Activity.startAuthActivity() {
    val i = Intent(this, AuthActivity::class.java)
    startActivity(i)
    finish()
}

fun Activity.startAuthActivityCreateUser() {
    finish()
    startActivity(Intent(this, AuthActivity::class.java).putExtra("create", true))
}

fun Activity.startMainActivity(extra: Map<String, String> = emptyMap()) {
    val i = Intent(this, MainActivity::class.java)
    // Clearing the task makes the new main activity the only one in its task, so back does not
    // return to earlier screens.
    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    for (entry in extra) {
        i.putExtra(entry.key, entry.value)
    }
    startActivity(i)
    finish()
}
