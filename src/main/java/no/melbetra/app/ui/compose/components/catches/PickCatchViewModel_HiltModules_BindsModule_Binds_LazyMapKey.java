/*
 * Records PickCatchViewModel's fully qualified name as a string for the lazy class key on
 * BindsModule.binds.
 */
package no.melbetra.app.ui.compose.components.catches;

public final class PickCatchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "no.melbetra.app.ui.compose.components.catches.PickCatchViewModel";

  static PickCatchViewModel keepFieldType;
}
