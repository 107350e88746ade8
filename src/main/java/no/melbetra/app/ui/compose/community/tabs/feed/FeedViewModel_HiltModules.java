/*
 * Registers FeedViewModel in two Dagger map multibindings under the same lazy class key.
 * BindsModule maps that key to the injected view model as a ViewModel, and KeyModule maps the same
 * key to true.
 */
package no.melbetra.app.ui.compose.community.tabs.feed;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeedViewModel_HiltModules {
  private FeedViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FeedViewModel.class)
    public abstract ViewModel binds(FeedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeedViewModel.class)
    public static boolean provide() {
      // The value carries no data; this entry only marks the key as present.
      return true;
    }
  }
}
