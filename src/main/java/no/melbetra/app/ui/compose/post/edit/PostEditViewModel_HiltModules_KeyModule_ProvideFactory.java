/*
 * Supplies the KeyModule marker value to Dagger through one shared factory; get and provide both
 * delegate to KeyModule.provide, so every call yields true.
 */
package no.melbetra.app.ui.compose.post.edit;

import dagger.internal.Factory;

public final class PostEditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PostEditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PostEditViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: class initialization builds the single instance lazily and thread-safely on the
   * first create call.
   */
  private static final class InstanceHolder {
    static final PostEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostEditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
