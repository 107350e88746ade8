/*
 * Supplies the view model's qualified name as the string form of the BindsModule map key, with a
 * field typed as that class.
 */
package no.melbetra.app.ui.profile.shared;

public final class PublicProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "no.melbetra.app.ui.profile.shared.PublicProfileViewModel";

  static PublicProfileViewModel keepFieldType;
}
