/*
 * Records KeyModule's map key as CommentViewModel's class name, with a typed field.
 */
package no.melbetra.app.ui.compose.community;

public final class CommentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CommentViewModel keepFieldType;

  public static String lazyClassKeyName = "no.melbetra.app.ui.compose.community.CommentViewModel";
}
