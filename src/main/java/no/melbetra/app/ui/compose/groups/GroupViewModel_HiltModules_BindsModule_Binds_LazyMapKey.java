/*
 * Stores GroupViewModel's fully qualified name as the string key for the BindsModule map entry.
 */
package no.melbetra.app.ui.compose.groups;

public final class GroupViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "no.melbetra.app.ui.compose.groups.GroupViewModel";

  static GroupViewModel keepFieldType;
}
