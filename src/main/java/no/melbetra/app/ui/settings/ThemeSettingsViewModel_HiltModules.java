/*
 * Registers ThemeSettingsViewModel under one class key in two multibound maps: KeyModule
 * contributes a constant true entry for the key, and BindsModule maps the same key to the
 * view-model as a ViewModel without writing a provider method body.
 */
package no.melbetra.app.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ThemeSettingsViewModel_HiltModules {
  private ThemeSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ThemeSettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ThemeSettingsViewModel.class)
    public abstract ViewModel binds(ThemeSettingsViewModel vm);
  }
}
