/*
 * Supplies the view model's qualified name as the KeyModule map key, with a field typed as that
 * class.
 */
package no.melbetra.app.ui.scan;

public final class ScanResultViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "no.melbetra.app.ui.scan.ScanResultViewModel";

  static ScanResultViewModel keepFieldType;
}
