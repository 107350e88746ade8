/*
 * Records GamificationViewModel's fully qualified name as a string for the lazy class key on
 * KeyModule.provide.
 */
package no.melbetra.app.ui.compose.components.gamification;

public final class GamificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "no.melbetra.app.ui.compose.components.gamification.GamificationViewModel";

  static GamificationViewModel keepFieldType;
}
