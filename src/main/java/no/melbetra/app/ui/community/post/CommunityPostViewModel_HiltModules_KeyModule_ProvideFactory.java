/*
 * Gives Dagger the key module's constant true as a Boolean through one shared factory instance.
 */
package no.melbetra.app.ui.community.post;

import dagger.internal.Factory;

public final class CommunityPostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CommunityPostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single instance in InstanceHolder. The JVM creates it on the holder's first
    // class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to KeyModule, so true is the only value this factory yields.
    return CommunityPostViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CommunityPostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommunityPostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
