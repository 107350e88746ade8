/*
 * Carries the string key for the KeyModule entry, the ViewModel's fully qualified class name,
 * together with a field typed as that class.
 */
package no.melbetra.app.ui.compose.map.location;

public final class MapLocationPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "no.melbetra.app.ui.compose.map.location.MapLocationPickerViewModel";

  static MapLocationPickerViewModel keepFieldType;
}
