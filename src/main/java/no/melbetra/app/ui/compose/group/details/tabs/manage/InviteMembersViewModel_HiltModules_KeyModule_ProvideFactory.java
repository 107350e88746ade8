/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. get boxes the constant true, and
 * create returns one shared instance because the factory holds no state.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage;

import dagger.internal.Factory;

public final class InviteMembersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InviteMembersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InviteMembersViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built only on the first create call, and class initialization makes
   * that thread-safe.
   */
  private static final class InstanceHolder {
    static final InviteMembersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InviteMembersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
