/*
 * Holds window measurements in density-independent pixels as StateFlows that Compose and view code
 * can observe. Raw pixel values come in through updateBottomNavPadding and updateInsets, which
 * divide by the display density before publishing. Readers collect the flows, or call
 * getBottomNavPadding for a one-off value. One instance is shared app-wide through the Hilt
 * singleton binding.
 */
package no.melbetra.app.di

import android.content.res.Resources
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import no.melbetra.app.R

class DimensionProvider {

    private val _bottomNavPaddingDp = MutableStateFlow(0f)
    private val _statusBarInsetDp = MutableStateFlow(0f)
    private val _navigationBarInsetDp = MutableStateFlow(0f)
    private val _keyboardInsetDp = MutableStateFlow(0f)

    // Fallback used while no positive bottom nav padding has been reported
    private var fallbackBottomNavPadding = 0f

    val bottomNavPaddingDp: StateFlow<Float> = _bottomNavPaddingDp
    val statusBarInsetDp: StateFlow<Float> = _statusBarInsetDp
    val navigationBarInsetDp: StateFlow<Float> = _navigationBarInsetDp
    val keyboardInsetDp: StateFlow<Float> = _keyboardInsetDp

    /**
     * Besides publishing the measured value, this reads the main_content_bottom_nav_padding
     * dimension into the fallback. For example, 168 px at density 2.625 gives 64 dp.
     */
    fun updateBottomNavPadding(px: Int, resources: Resources) {
        _bottomNavPaddingDp.value = toDp(px, resources)

        val dimenPx = resources.getDimension(R.dimen.main_content_bottom_nav_padding)
        fallbackBottomNavPadding = dimenPx / resources.displayMetrics.density
    }

    /**
     * Syncs navigation bar, status bar and keyboard insets at once
     */
    fun updateInsets(insets: WindowInsetsCompat, resources: Resources) {
        val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())

        _navigationBarInsetDp.value = toDp(navBars.bottom, resources)
        _statusBarInsetDp.value = toDp(statusBars.top, resources)
        _keyboardInsetDp.value = toDp(ime.bottom, resources)
    }

    /**
     * Uses the fallback while the measured padding is zero or negative. Before the first
     * updateBottomNavPadding call both values are 0f, so the result is 0.
     */
    fun getBottomNavPadding(): Float {
        return if (_bottomNavPaddingDp.value > 0) {
            _bottomNavPaddingDp.value
        } else {
            fallbackBottomNavPadding
        }
    }

    private fun toDp(px: Int, resources: Resources): Float {
        return px / resources.displayMetrics.density
    }
}
