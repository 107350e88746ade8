/*
 * Records BindsModule's map key as PurchaseViewModel's class name, next to a field of that type.
 */
package no.melbetra.app.ui.compose.billing.purchase;

public final class PurchaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PurchaseViewModel keepFieldType;

  public static String lazyClassKeyName = "no.melbetra.app.ui.compose.billing.purchase.PurchaseViewModel";
}
