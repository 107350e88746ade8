/*
 * Lets code outside Hilt injection, such as composables, fetch the singleton DimensionProvider.
 */
package no.melbetra.app.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DimensionProviderEntryPoint {
    fun dimensionProvider(): DimensionProvider
}
