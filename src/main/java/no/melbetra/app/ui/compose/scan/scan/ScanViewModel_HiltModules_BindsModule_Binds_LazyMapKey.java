/*
 * Holds the fully qualified view model name used as the string form of the binds module's lazy
 * class key.
 */
package no.melbetra.app.ui.compose.scan.scan;

public final class ScanViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ScanViewModel keepFieldType;

  public static String lazyClassKeyName = "no.melbetra.app.ui.compose.scan.scan.ScanViewModel";
}
