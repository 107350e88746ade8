/*
 * Registers MapLocationPickerViewModel in two class-keyed Dagger map multibindings. BindsModule
 * maps the class to the ViewModel itself, so the map can return it when asked for that key.
 * KeyModule maps the same class to a Boolean, so the class appears in the key set.
 */
package no.melbetra.app.ui.compose.map.location;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MapLocationPickerViewModel_HiltModules {
  private MapLocationPickerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MapLocationPickerViewModel.class)
    public abstract ViewModel binds(MapLocationPickerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MapLocationPickerViewModel.class)
    public static boolean provide() {
      // Only the presence of the key matters here; the value is always true.
      return true;
    }
  }
}
