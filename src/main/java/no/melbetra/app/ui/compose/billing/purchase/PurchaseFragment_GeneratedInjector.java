/*
 * Declares the single method that fills in a PurchaseFragment's injected dependencies.
 */
package no.melbetra.app.ui.compose.billing.purchase;

public interface PurchaseFragment_GeneratedInjector {
  void injectPurchaseFragment(PurchaseFragment purchaseFragment);
}
