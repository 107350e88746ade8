package no.melbetra.app.ui.scan.ar.common.helpers

import android.app.Activity
import com.google.android.material.snackbar.Snackbar

/**
 * Holds the AR screen's message snackbar.
 */
class SnackbarHelper {
    private var messageSnackbar: Snackbar? = null

    /**
     * Dismisses the message, if one is showing.
     */
    fun hide(activity: Activity) {
        val snackbar = messageSnackbar ?: return
        messageSnackbar = null
        activity.runOnUiThread { snackbar.dismiss() }
    }
}
