/*
 * Supplies the KeyModule marker value to Dagger through one shared factory; get and provide both
 * delegate to KeyModule.provide, so every call yields true.
 */
package no.melbetra.app.ui.compose.search;

import dagger.internal.Factory;

public final class FindUserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FindUserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FindUserViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the single instance is created lazily and thread-safely when create first
   * touches this class.
   */
  private static final class InstanceHolder {
    static final FindUserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FindUserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
