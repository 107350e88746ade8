/*
 * Registers FindUserViewModel in two Dagger map multibindings keyed by its class. BindsModule maps
 * the key to the view model as a ViewModel, and KeyModule maps the same key to true so the class
 * can be detected without constructing it. Both keys must name the same class.
 */
package no.melbetra.app.ui.compose.search;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * This class aggregates Hilt modules.
 */
public final class FindUserViewModel_HiltModules {
  private FindUserViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FindUserViewModel.class)
    public abstract ViewModel binds(FindUserViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FindUserViewModel.class)
    public static boolean provide() {
      // Fixed marker value; callers only care that the key exists.
      return true;
    }
  }
}
