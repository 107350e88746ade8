/*
 * Registers PurchaseViewModel in two Dagger map multibindings under the same lazy class key.
 * BindsModule maps that key to the injected PurchaseViewModel, seen as a ViewModel, and KeyModule
 * maps the same key to true.
 */
package no.melbetra.app.ui.compose.billing.purchase;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PurchaseViewModel_HiltModules {
  private PurchaseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PurchaseViewModel.class)
    public abstract ViewModel binds(PurchaseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PurchaseViewModel.class)
    public static boolean provide() {
      // The value carries no data; this entry only marks the key as present.
      return true;
    }
  }
}
