/*
 * Declares two Dagger modules that register InviteMembersViewModel in class-keyed multibinding
 * maps. KeyModule maps the class to true, and BindsModule maps it to the view model itself, typed
 * as ViewModel.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InviteMembersViewModel_HiltModules {
  @dagger.Module
  public static final class KeyModule {
    /**
     * The boolean carries no data; it only marks the class key as present in the map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(InviteMembersViewModel.class)
    public static boolean provide() {
      return true;
    }

    private KeyModule() {
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    /**
     * As an abstract binding it adds no construction logic, so the entry is filled by whatever
     * builds InviteMembersViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(InviteMembersViewModel.class)
    public abstract ViewModel binds(InviteMembersViewModel vm);

    private BindsModule() {
    }
  }

  private InviteMembersViewModel_HiltModules() {
  }
}
