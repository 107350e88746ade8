/*
 * Records LocationSearchViewModel's fully qualified name as a string for the lazy class key on
 * BindsModule.binds.
 */
package no.melbetra.app.ui.compose.components.search;

public final class LocationSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "no.melbetra.app.ui.compose.components.search.LocationSearchViewModel";

  static LocationSearchViewModel keepFieldType;
}
