package no.melbetra.app.widget

import android.content.Context
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable

/**
 * The drawer toggle's arrow drawable of the group screen.
 */
class BadgeDrawerArrowDrawable(context: Context) : DrawerArrowDrawable(context)
