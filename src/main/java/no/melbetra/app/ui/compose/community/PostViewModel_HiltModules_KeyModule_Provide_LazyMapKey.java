/*
 * Records KeyModule's map key as PostViewModel's class name, with a typed field.
 */
package no.melbetra.app.ui.compose.community;

public final class PostViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PostViewModel keepFieldType;

  public static String lazyClassKeyName = "no.melbetra.app.ui.compose.community.PostViewModel";
}
