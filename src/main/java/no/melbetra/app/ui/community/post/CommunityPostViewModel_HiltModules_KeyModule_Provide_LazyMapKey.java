/*
 * Holds the fully qualified view model class name, used as the key module's lazy key.
 */
package no.melbetra.app.ui.community.post;

public final class CommunityPostViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CommunityPostViewModel keepFieldType;

  public static String lazyClassKeyName = "no.melbetra.app.ui.community.post.CommunityPostViewModel";
}
