/*
 * Holds the view-model's class name as a string for the BindsModule map key.
 */
package no.melbetra.app.ui.settings;

public final class UnitsSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "no.melbetra.app.ui.settings.UnitsSettingsViewModel";

  static UnitsSettingsViewModel keepFieldType;
}
