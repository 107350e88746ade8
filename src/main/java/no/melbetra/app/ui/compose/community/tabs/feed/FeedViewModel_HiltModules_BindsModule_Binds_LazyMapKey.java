/*
 * Records BindsModule's map key as FeedViewModel's class name, next to a field of that type.
 */
package no.melbetra.app.ui.compose.community.tabs.feed;

public final class FeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FeedViewModel keepFieldType;

  public static String lazyClassKeyName = "no.melbetra.app.ui.compose.community.tabs.feed.FeedViewModel";
}
