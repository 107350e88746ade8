/*
 * Registers ScanResultViewModel with Hilt's view model map. BindsModule maps the lazy class key to
 * the injected view model, and KeyModule maps the same key to true, marking it as buildable.
 */
package no.melbetra.app.ui.scan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScanResultViewModel_HiltModules {
  private ScanResultViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScanResultViewModel.class)
    public abstract ViewModel binds(ScanResultViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ScanResultViewModel.class)
    public static boolean provide() {
      // A constant marker; only the key's presence matters.
      return true;
    }
  }
}
