/*
 * Registers CatchDetailsViewModel with Hilt's view model map in two halves. BindsModule maps the
 * class key to the injected view model. KeyModule maps the same key to true, marking the class as
 * one Hilt may build. Both use lazy class keys, which are resolved by class name rather than by a
 * loaded class object.
 */
package no.melbetra.app.ui.profile.catch_details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CatchDetailsViewModel_HiltModules {
  private CatchDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CatchDetailsViewModel.class)
    public abstract ViewModel binds(CatchDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CatchDetailsViewModel.class)
    public static boolean provide() {
      // The value is only a presence marker; the information lies in the map key.
      return true;
    }
  }
}
