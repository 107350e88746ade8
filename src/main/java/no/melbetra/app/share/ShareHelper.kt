/*
 * Builds a plain-text share of a waypoint and opens the system chooser for it, then records that
 * sharing started. The chooser gets the IntentSender of a broadcast PendingIntent aimed at
 * ShareActionReceiver. The target the user picks is therefore reported and tracked there,
 * separately from the event recorded here.
 */
package no.melbetra.app.share

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import no.melbetra.app.R
import no.melbetra.app.ui.compose.map.Waypoint
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.log.LogUtils

class ShareHelper {
    companion object {
        /**
         * The request code is fixed, so every call reuses the same PendingIntent slot.
         * FLAG_UPDATE_CURRENT replaces its extras instead of creating a new one.
         */
        private const val SHARE_ACTION_REQUEST_CODE = 100
        private const val TAG = "ShareHelper"

        fun shareWaypoint(context: Context, waypoint: Waypoint) {
            // A null geohash gives an empty geo parameter instead of failing.
            val geoHash = waypoint.getGeoHash()?.toString() ?: ""
            // The type is sent as its enum ordinal, so reordering the enum changes existing links.
            // For example, ordinal 2 and geohash u4pruyd give waypoint?type=2&geo=u4pruyd.
            val shareUrl = "https://share.example/waypoint?type=" + waypoint.type.ordinal + "&geo=" + geoHash
            val typeName = context.getString(waypoint.type.displayNameResInt)
            // With an empty name only the URL is shared. Otherwise the name is the first line and
            // the URL the second.
            val shareText = if (waypoint.name.isNotEmpty()) waypoint.name + "\n" + shareUrl else shareUrl
            val shareTitle = context.getString(R.string.shared_waypoint_title)
            val shareSubject = "$shareTitle - $typeName"

            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TITLE, typeName)
                putExtra(Intent.EXTRA_TEXT, shareText)
                putExtra(Intent.EXTRA_SUBJECT, shareSubject)
                type = "text/plain"
            }

            // Mutable so the chooser can fill in the chosen component for ShareActionReceiver
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE

            val requestIntent = Intent(context, ShareActionReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                SHARE_ACTION_REQUEST_CODE,
                requestIntent,
                flags
            )
            val shareChooserIntent =
                Intent.createChooser(sendIntent, shareSubject, pendingIntent.intentSender)
            context.startActivity(shareChooserIntent)

            // This runs right after the chooser is launched, so it marks that the chooser opened,
            // not that a target was picked.
            TrackUtils.trackShareContent("share_waypoint", waypoint.type.name.lowercase())
            LogUtils.LOGD(TAG, "onShareWaypoint: ${waypoint.type.name}")
        }
    }
}
