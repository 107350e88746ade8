/*
 * Registers PostViewModel in two Dagger map multibindings under the same lazy class key.
 * BindsModule maps that key to the injected view model as a ViewModel, and KeyModule maps the same
 * key to true.
 */
package no.melbetra.app.ui.compose.community;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PostViewModel_HiltModules {
  private PostViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PostViewModel.class)
    public abstract ViewModel binds(PostViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PostViewModel.class)
    public static boolean provide() {
      // The value carries no data; this entry only marks the key as present.
      return true;
    }
  }
}
