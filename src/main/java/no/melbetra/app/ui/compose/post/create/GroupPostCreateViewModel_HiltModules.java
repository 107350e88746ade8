/*
 * Registers GroupPostCreateViewModel in two class-keyed Dagger map multibindings. BindsModule maps
 * the class to the ViewModel instance, and KeyModule maps the same class to a true flag.
 */
package no.melbetra.app.ui.compose.post.create;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupPostCreateViewModel_HiltModules {
  private GroupPostCreateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GroupPostCreateViewModel.class)
    public abstract ViewModel binds(GroupPostCreateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupPostCreateViewModel.class)
    public static boolean provide() {
      // Only the presence of the key matters here; the value is always true.
      return true;
    }
  }
}
