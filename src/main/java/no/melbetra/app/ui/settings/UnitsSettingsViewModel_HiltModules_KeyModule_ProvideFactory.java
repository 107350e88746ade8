/*
 * Exposes KeyModule's constant true as a Factory: get boxes what provide returns, and create hands
 * out one shared instance from a nested holder class the JVM initializes on first use.
 */
package no.melbetra.app.ui.settings;

import dagger.internal.Factory;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UnitsSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UnitsSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UnitsSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final UnitsSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UnitsSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
