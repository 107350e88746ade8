/*
 * Declares two Dagger modules keyed by the PickCatchViewModel class: BindsModule puts the view
 * model into a multibound map of ViewModel values, and KeyModule puts a constant true into a
 * second map under the same class key.
 */
package no.melbetra.app.ui.compose.components.catches;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PickCatchViewModel_HiltModules {
  private PickCatchViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PickCatchViewModel.class)
    public abstract ViewModel binds(PickCatchViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PickCatchViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
