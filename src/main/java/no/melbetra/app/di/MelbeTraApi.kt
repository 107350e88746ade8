package no.melbetra.app.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Needed because three Retrofit bindings share one type. This one builds MelbetraApiService.
 */
@Qualifier
@Retention(value = AnnotationRetention.BINARY)
annotation class MelbeTraApi
