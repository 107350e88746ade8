/*
 * Holds MapViewModel's fully qualified name as the KeyModule map entry's string key.
 */
package no.melbetra.app.ui.compose.map;

public final class MapViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "no.melbetra.app.ui.compose.map.MapViewModel";

  static MapViewModel keepFieldType;
}
