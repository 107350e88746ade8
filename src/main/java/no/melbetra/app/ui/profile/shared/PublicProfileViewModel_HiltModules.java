/*
 * Registers PublicProfileViewModel with Hilt's view model map. BindsModule maps the lazy class key
 * to the injected view model, and KeyModule maps the same key to true, marking the class as one
 * Hilt may build.
 */
package no.melbetra.app.ui.profile.shared;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PublicProfileViewModel_HiltModules {
  private PublicProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PublicProfileViewModel.class)
    public abstract ViewModel binds(PublicProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PublicProfileViewModel.class)
    public static boolean provide() {
      // A constant marker; only the presence of the key matters.
      return true;
    }
  }
}
