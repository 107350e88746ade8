/*
 * Holds the fully qualified view model name used as the string form of the binds module's lazy
 * class key.
 */
package no.melbetra.app.ui.compose.post.edit;

public final class PostEditViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PostEditViewModel keepFieldType;

  public static String lazyClassKeyName = "no.melbetra.app.ui.compose.post.edit.PostEditViewModel";
}
