/*
 * Wraps KeyModule's constant true in a Factory. The get method and the static provide method both
 * delegate to KeyModule.provide, and create always returns one shared instance.
 */
package no.melbetra.app.ui.profile.catch_details;

import dagger.internal.Factory;

public final class CatchDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CatchDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CatchDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder only when create first reads INSTANCE, so the singleton is
   * built lazily and safely across threads.
   */
  private static final class InstanceHolder {
    static final CatchDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CatchDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
