/*
 * Holds the class-name string key for GroupPostCreateViewModel's BindsModule entry, and a field of
 * that type.
 */
package no.melbetra.app.ui.compose.post.create;

public final class GroupPostCreateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "no.melbetra.app.ui.compose.post.create.GroupPostCreateViewModel";

  static GroupPostCreateViewModel keepFieldType;
}
