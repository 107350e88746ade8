/*
 * Hilt qualifier that picks the Retrofit instance for FishumApiService.
 */
package no.melbetra.app.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class FishumApi
