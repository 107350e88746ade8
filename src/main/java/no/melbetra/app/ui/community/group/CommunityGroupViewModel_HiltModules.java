/*
 * Registers CommunityGroupViewModel in Hilt's view model multibinding maps, keyed lazily by its
 * class.
 */
package no.melbetra.app.ui.community.group;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CommunityGroupViewModel_HiltModules {
  private CommunityGroupViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the map of ViewModel types under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CommunityGroupViewModel.class)
    public abstract ViewModel binds(CommunityGroupViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds an entry under the same class key to a Boolean map. Its value is always the constant
     * true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CommunityGroupViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
