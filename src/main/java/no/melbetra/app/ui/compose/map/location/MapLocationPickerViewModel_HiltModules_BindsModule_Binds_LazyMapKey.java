/*
 * Pairs the string map key for the BindsModule entry, the ViewModel's fully qualified class name,
 * with a field typed as that class.
 */
package no.melbetra.app.ui.compose.map.location;

public final class MapLocationPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "no.melbetra.app.ui.compose.map.location.MapLocationPickerViewModel";

  static MapLocationPickerViewModel keepFieldType;
}
