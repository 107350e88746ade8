/*
 * Declares two Dagger modules that register MapViewModel under its class key. KeyModule maps it to
 * true, and BindsModule maps it to the view model typed as ViewModel.
 */
package no.melbetra.app.ui.compose.map;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MapViewModel_HiltModules {
  @dagger.Module
  public static final class KeyModule {
    /**
     * The true value is only a marker; the presence of the key is what counts.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MapViewModel.class)
    public static boolean provide() {
      return true;
    }

    private KeyModule() {
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(MapViewModel.class)
    public abstract ViewModel binds(MapViewModel vm);

    private BindsModule() {
    }
  }

  private MapViewModel_HiltModules() {
  }
}
