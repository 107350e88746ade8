/*
 * Holds the fully qualified view model name used as the key module's lazy key string.
 */
package no.melbetra.app.ui.profile;

public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "no.melbetra.app.ui.profile.ProfileViewModel";
}
