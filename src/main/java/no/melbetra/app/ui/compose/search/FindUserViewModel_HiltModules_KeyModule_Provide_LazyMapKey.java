/*
 * Holds the fully qualified view model name used as the string form of the key module's lazy class
 * key.
 */
package no.melbetra.app.ui.compose.search;

public final class FindUserViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FindUserViewModel keepFieldType;

  public static String lazyClassKeyName = "no.melbetra.app.ui.compose.search.FindUserViewModel";
}
