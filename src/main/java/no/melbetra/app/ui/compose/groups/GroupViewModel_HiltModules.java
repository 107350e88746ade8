/*
 * Declares two Dagger modules that register GroupViewModel under its class key. KeyModule maps it
 * to true, and BindsModule maps it to the view model instance typed as ViewModel.
 */
package no.melbetra.app.ui.compose.groups;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupViewModel_HiltModules {
  @dagger.Module
  public static final class KeyModule {
    /**
     * The value is a constant true; only the presence of the key matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(GroupViewModel.class)
    public static boolean provide() {
      return true;
    }

    private KeyModule() {
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    /**
     * Abstract binding: Dagger supplies the GroupViewModel and exposes it under the ViewModel
     * type.
     */
    @Binds
    @IntoMap
    @LazyClassKey(GroupViewModel.class)
    public abstract ViewModel binds(GroupViewModel vm);

    private BindsModule() {
    }
  }

  private GroupViewModel_HiltModules() {
  }
}
