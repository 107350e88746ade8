/*
 * Builds PurchaseViewModel instances for Dagger. Each get() call pulls a BillingManager from the
 * stored provider and passes it to newInstance, so the provider's scope decides whether view
 * models share one BillingManager.
 */
package no.melbetra.app.ui.compose.billing.purchase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.billing.BillingManager;

public final class PurchaseViewModel_Factory implements Factory<PurchaseViewModel> {
  private final Provider<BillingManager> billingManagerProvider;

  private PurchaseViewModel_Factory(Provider<BillingManager> billingManagerProvider) {
    this.billingManagerProvider = billingManagerProvider;
  }

  @Override
  public PurchaseViewModel get() {
    return newInstance(billingManagerProvider.get());
  }

  public static PurchaseViewModel_Factory create(Provider<BillingManager> billingManagerProvider) {
    return new PurchaseViewModel_Factory(billingManagerProvider);
  }

  /**
   * Takes a ready BillingManager, so callers can build the view model without a provider.
   */
  public static PurchaseViewModel newInstance(BillingManager billingManager) {
    return new PurchaseViewModel(billingManager);
  }
}
