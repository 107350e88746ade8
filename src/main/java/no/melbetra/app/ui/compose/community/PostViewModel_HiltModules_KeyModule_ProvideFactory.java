/*
 * Supplies the true value that KeyModule maps to PostViewModel's key. create() returns one shared
 * instance from a nested holder class, which the JVM initialises on first access. get() boxes the
 * result of KeyModule.provide().
 */
package no.melbetra.app.ui.compose.community;

import dagger.internal.Factory;

public final class PostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PostViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
