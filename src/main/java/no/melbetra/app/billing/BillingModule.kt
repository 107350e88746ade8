package no.melbetra.app.billing

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The app is built here without Play Billing (and AppModule's RevenueCat key is a placeholder), so
 * BillingManager runs on the unpaid stand-in; a Play build binds RevenueCatStore(purchases) here.
 */
@Module
@InstallIn(SingletonComponent::class)
object BillingModule {
    @Provides
    @Singleton
    fun provideBillingStore(): BillingStore = UnpaidStore()
}
