/*
 * Provides the app's Compose theme. It picks light or dark from the stored theme mode or an
 * override, chooses a dynamic or a fixed colour scheme, and can lay the activity out edge to edge.
 * It then wraps the content in MaterialTheme with a spacing value provided through LocalSpace.
 * isAppInDarkTheme reads the mode from a ThemePrefsRepository obtained through a Hilt entry point,
 * and MelbetraTheme uses it as the default for darkTheme.
 */
package no.melbetra.app.theming.ui

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import dagger.hilt.android.EntryPointAccessors
import no.melbetra.app.utils.theme.ThemeMode
import no.melbetra.app.utils.theme.ThemePrefs

/**
 * Code read outside any MelbetraTheme gets this default Space(); because it is a static local, a
 * changed value recomposes the whole subtree below the provider instead of tracking only its
 * readers.
 */
val LocalSpace = staticCompositionLocalOf { Space() }

/**
 * Colour roles not named here keep the Material 3 defaults of lightColorScheme.
 */
private val LightColors = lightColorScheme(
    primary = Blue400,
    onPrimary = Color.White,
    primaryContainer = Blue200,
    onPrimaryContainer = Blue800,
    inversePrimary = Blue300,
    secondary = Accent,
    onSecondary = Color.White,
    secondaryContainer = Orange200,
    onSecondaryContainer = Orange900,
    tertiary = Green800,
    onTertiary = Color.White,
    error = Red800,
    onError = Color.White,
    background = Color.White,
    onBackground = Gray900,
    surface = Color.White,
    onSurface = Gray900,
    surfaceVariant = Gray200,
    onSurfaceVariant = Gray700,
    outline = Gray400,
)

private val DarkColors = darkColorScheme(
    primary = Blue300,
    onPrimary = Color.White,
    primaryContainer = Blue700,
    onPrimaryContainer = Blue200,
    inversePrimary = Blue500,
    secondary = Orange500,
    onSecondary = Gray900,
    secondaryContainer = Orange900,
    onSecondaryContainer = Orange200,
    tertiary = Green200,
    onTertiary = Gray900,
    error = Red300,
    onError = Gray900,
    background = Blue900,
    onBackground = Color.White,
    surface = Blue900,
    onSurface = Color.White,
    surfaceVariant = BlueFAB,
    onSurfaceVariant = Gray300,
    outline = Gray500,
)

/**
 * The mode stored in the theme settings; SYSTEM follows the device.
 */
@Composable
fun isAppInDarkTheme(): Boolean {
    val app = LocalContext.current.applicationContext
    // Keyed on the application context, so the entry point lookup runs once and not on each
    // recomposition.
    val repo = remember(app) {
        EntryPointAccessors.fromApplication(app, ThemePrefsEntryPoint::class.java).themePrefsRepository()
    }
    // Until the flow emits, the default ThemePrefs() decides the mode for the first frames.
    val prefs by repo.prefsFlow.collectAsState(initial = ThemePrefs())
    return when (prefs.mode) {
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
}

/**
 * forceLightColors keeps the light scheme whatever darkTheme says. Dynamic colours (Android 12+)
 * are used only when disableDynamicTheming is false. enableEdgeToEdge lays the activity out behind
 * transparent system bars whose icons follow the scheme.
 */
@Composable
fun MelbetraTheme(
    darkTheme: Boolean = isAppInDarkTheme(),
    forceLightColors: Boolean = false,
    enableEdgeToEdge: Boolean = true,
    disableDynamicTheming: Boolean = true,
    content: @Composable () -> Unit,
) {
    // For example, darkTheme true with forceLightColors true gives dark false, so LightColors and
    // light bar styles are used.
    val dark = darkTheme && !forceLightColors
    val context = LocalContext.current
    val colorScheme = when {
        // S is API 31. On older devices, or with the default disableDynamicTheming of true, the
        // fixed schemes apply.
        !disableDynamicTheming && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (dark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        dark -> DarkColors
        else -> LightColors
    }

    if (enableEdgeToEdge) {
        // The safe cast gives null when the context is not a ComponentActivity, and the
        // enableEdgeToEdge call below is then skipped.
        val activity = context as? ComponentActivity
        // Keyed on activity and dark, so the bar style is set again when the theme flips.
        LaunchedEffect(activity, dark) {
            val transparent = Color.Transparent.toArgb()
            val style = if (dark) SystemBarStyle.dark(transparent) else SystemBarStyle.light(transparent, transparent)
            activity?.enableEdgeToEdge(statusBarStyle = style, navigationBarStyle = style)
        }
    }

    MaterialTheme(colorScheme = colorScheme, typography = Typography(), shapes = MelbetraShapes3) {
        CompositionLocalProvider(LocalSpace provides Space(), content = content)
    }
}
