/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. get boxes true, and create returns one
 * shared stateless instance.
 */
package no.melbetra.app.ui.compose.groups;

import dagger.internal.Factory;

public final class GroupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: INSTANCE is built on the first create call, with thread safety from class
   * initialization.
   */
  private static final class InstanceHolder {
    static final GroupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
