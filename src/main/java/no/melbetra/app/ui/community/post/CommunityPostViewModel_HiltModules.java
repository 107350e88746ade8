/*
 * Registers CommunityPostViewModel in Hilt's view model multibinding maps, keyed lazily by its
 * class.
 */
package no.melbetra.app.ui.community.post;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CommunityPostViewModel_HiltModules {
  private CommunityPostViewModel_HiltModules() {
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
    @LazyClassKey(CommunityPostViewModel.class)
    public abstract ViewModel binds(CommunityPostViewModel vm);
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
    @LazyClassKey(CommunityPostViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
