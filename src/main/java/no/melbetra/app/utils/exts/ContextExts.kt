/*
 * Provides Context helpers that open links, settings and email apps, and read a file name from a
 * Uri. Opening a link tries a custom tab first and, if no activity handles it, falls back to a
 * plain view intent, which shows a toast when launching throws. Sending email wraps a mailto
 * intent in a chooser that hides activities from packages matching a name filter. Several helpers
 * accept a null receiver and then return early or return an empty result.
 */
package no.melbetra.app.utils.exts

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.OpenableColumns
import android.provider.Settings
import android.widget.Toast
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import no.melbetra.app.R
import java.io.File

fun Context.getFileName(uri: Uri): String? = when (uri.scheme) {
    ContentResolver.SCHEME_CONTENT -> getContentFileName(uri)
    else -> uri.path?.let(::File)?.name
}

@SuppressLint("Range")
private fun Context.getContentFileName(uri: Uri): String? = runCatching {
    // A null cursor, an empty cursor or a missing column all end as null, because runCatching
    // turns any thrown exception into null.
    contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        cursor.moveToFirst()
        cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
    }
}.getOrNull()

fun Context?.openUrlInCustomTab(url: String) {
    if (this == null) return
    val customTabsBuilder = CustomTabsIntent.Builder()
        .setDefaultColorSchemeParams(
            CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ContextCompat.getColor(this, R.color.orange_main))
                .setSecondaryToolbarColor(ContextCompat.getColor(this, R.color.orange_main))
                .setNavigationBarColor(ContextCompat.getColor(this, R.color.orange_main))
                .build(),
        ).build()
    // If no activity can show the tab, ActivityNotFoundException sends the URL to the plain
    // view-intent launcher.
    try {
        customTabsBuilder.intent.data = Uri.parse(url)
        customTabsBuilder.launchUrl(this, Uri.parse(url))
    } catch (e: ActivityNotFoundException) {
        launchWebActivity(url)
    }
}

fun Context?.getCustomTabsPackages(): List<String> {
    if (this == null) return emptyList()
    val packageManager: PackageManager = this.packageManager
    val activityIntent = Intent()
    activityIntent.action = "android.support.customtabs.action.CustomTabsService"
    // Lists one package name for each service answering the custom tabs service action, so a
    // package with two such services appears twice.
    val packages: List<ResolveInfo> = packageManager.queryIntentServices(activityIntent, 0)
    val packageNames = ArrayList<String>()
    for (info in packages) packageNames.add(info.serviceInfo.packageName)
    return packageNames

}

fun Context?.findActivity(): Activity? {
    var context = this
    // Unwraps nested ContextWrapper layers until it reaches an Activity; a chain that ends at a
    // non-wrapper context, or a null receiver, yields null.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun Context.launchWebActivity(uri: String) {
    // Any exception from parsing or starting the activity becomes a toast instead of a crash.
    try {
        val uriAddress = Uri.parse(uri)
        launchWebActivity(uriAddress)
    } catch (exp: Exception) {
        Toast.makeText(this, R.string.no_browser_found_to_open_link, Toast.LENGTH_SHORT).show()
    }
}

fun Context.launchWebActivity(uri: Uri) {
    val i = Intent(Intent.ACTION_VIEW)
    i.data = uri
    ContextCompat.startActivity(this, i, null)
}

fun Context?.openNotificationSettings() {
    if (this == null) return
    val intent = Intent()
    // Opens the notification settings page for this app's own package.
    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
    intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.packageName)
    this.startActivity(intent)
}

fun Context?.sendEmail(
    email: String,
    subject: String,
    body: String,
    shareTitle: String = ""
) {
    if (this == null) return
    // Activities whose package name contains either string are hidden from the chooser.
    val filter = listOf("norsktipping", "paypal")
    val mIntent = Intent(Intent.ACTION_SENDTO)
    // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps; the recipient travels
    // in EXTRA_EMAIL instead.
    mIntent.data = Uri.parse("mailto:")
    mIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
    mIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
    mIntent.putExtra(Intent.EXTRA_TEXT, body)
    val chooser: Intent = this.getIntentChooser(mIntent, shareTitle, filter)
    try {
        startActivity(chooser)
    } catch (ex: ActivityNotFoundException) {
        Toast.makeText(this, R.string.no_email_app_found, Toast.LENGTH_LONG).show()
    }
}

private fun Context.getIntentChooser(
    intent: Intent,
    chooserTitle: CharSequence? = null,
    filter: List<String> = emptyList()
): Intent {
    val pm = packageManager
    // MATCH_DEFAULT_ONLY keeps only activities that a startActivity call with this intent could
    // resolve to.
    val resInfo = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    val dis = HashSet<ComponentName>()
    for (info in resInfo) {
        for (filterApp in filter) {
            // The match is a substring test, so any package name containing a filter entry is
            // excluded.
            if (info.activityInfo.packageName.contains(filterApp))
                dis.add(ComponentName(info.activityInfo.packageName, info.activityInfo.name))
        }
    }
    // An empty exclusion set leaves every handler visible in the chooser.
    return Intent.createChooser(intent, chooserTitle)
        .also { it.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, dis.toTypedArray()) }
}
