/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean; create always returns the same shared
 * instance, and get delegates to the static provide.
 */
package no.melbetra.app.ui.compose.components.search;

import dagger.internal.Factory;

public final class LocationSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LocationSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocationSearchViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building that instance until create first touches it, relying on the JVM's
   * lazy, thread-safe class initialization.
   */
  private static final class InstanceHolder {
    static final LocationSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
