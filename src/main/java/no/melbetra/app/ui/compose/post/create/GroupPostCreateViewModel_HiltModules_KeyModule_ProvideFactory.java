/*
 * Supplies the KeyModule map value for GroupPostCreateViewModel. Both get and provide delegate to
 * KeyModule.provide, so every call yields true.
 */
package no.melbetra.app.ui.compose.post.create;

import dagger.internal.Factory;

public final class GroupPostCreateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupPostCreateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupPostCreateViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holds the single factory instance, which Java creates on the first call to create, and which
   * every later call reuses.
   */
  private static final class InstanceHolder {
    static final GroupPostCreateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupPostCreateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
