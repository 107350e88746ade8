/*
 * Wraps KeyModule's constant true in a Factory. The get method and the static provide method both
 * delegate to KeyModule.provide, and create always returns one shared instance.
 */
package no.melbetra.app.ui.scan;

import dagger.internal.Factory;

public final class ScanResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScanResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScanResultViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder only on first access, so the singleton is built lazily and
   * safely across threads.
   */
  private static final class InstanceHolder {
    static final ScanResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
