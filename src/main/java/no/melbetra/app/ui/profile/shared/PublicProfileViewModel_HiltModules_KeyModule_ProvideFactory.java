/*
 * Wraps KeyModule's constant true in a Factory. The get method and the static provide method both
 * delegate to KeyModule.provide, and create always returns one shared instance.
 */
package no.melbetra.app.ui.profile.shared;

import dagger.internal.Factory;

public final class PublicProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PublicProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PublicProfileViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder only on first access from create, so the single instance is
   * built lazily and safely across threads.
   */
  private static final class InstanceHolder {
    static final PublicProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PublicProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
