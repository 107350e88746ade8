/*
 * Gives composables the application-wide DimensionProvider by looking it up once through the Hilt
 * entry point on the application context and caching it with remember across recompositions.
 */
@file:JvmName("DimensionProviderKt")

package no.melbetra.app.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import dagger.hilt.android.EntryPointAccessors

// Helper for Compose
@Composable
fun rememberDimensionProvider(): DimensionProvider {
    val context = LocalContext.current
    return remember {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            DimensionProviderEntryPoint::class.java
        ).dimensionProvider()
    }
}
