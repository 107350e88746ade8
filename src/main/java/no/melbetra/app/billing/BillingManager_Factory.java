/*
 * Builds BillingManager objects for a Dagger dependency graph. Each get() call resolves a
 * Purchases and a FirebaseAnalytics from the stored providers and hands them to newInstance, which
 * calls the BillingManager constructor, so each call yields a new instance.
 */
package no.melbetra.app.billing;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.Purchases;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BillingManager_Factory implements Factory<BillingManager> {
  private final Provider<Purchases> purchasesProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private BillingManager_Factory(Provider<Purchases> purchasesProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.purchasesProvider = purchasesProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public BillingManager get() {
    return newInstance(purchasesProvider.get(), firebaseAnalyticsProvider.get());
  }

  /**
   * The constructor is private, so this is how a factory is obtained; the providers are stored
   * unresolved and are read only when get() runs.
   */
  public static BillingManager_Factory create(Provider<Purchases> purchasesProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new BillingManager_Factory(purchasesProvider, firebaseAnalyticsProvider);
  }

  public static BillingManager newInstance(Purchases purchases,
      FirebaseAnalytics firebaseAnalytics) {
    return new BillingManager(purchases, firebaseAnalytics);
  }
}
