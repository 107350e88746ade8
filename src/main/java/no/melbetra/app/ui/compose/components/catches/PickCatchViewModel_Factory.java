/*
 * Builds PickCatchViewModel instances for Dagger: the factory keeps a provider of
 * UnitPrefsRepository, and each get call asks that provider for one repository and passes it to
 * newInstance, which calls the view model's constructor.
 */
package no.melbetra.app.ui.compose.components.catches;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.utils.units.UnitPrefsRepository;

public final class PickCatchViewModel_Factory implements Factory<PickCatchViewModel> {
  private final Provider<UnitPrefsRepository> unitPrefsRepositoryProvider;

  private PickCatchViewModel_Factory(Provider<UnitPrefsRepository> unitPrefsRepositoryProvider) {
    this.unitPrefsRepositoryProvider = unitPrefsRepositoryProvider;
  }

  @Override
  public PickCatchViewModel get() {
    // The provider is queried on every call, so whether instances share one repository depends on
    // how that provider is scoped.
    return newInstance(unitPrefsRepositoryProvider.get());
  }

  public static PickCatchViewModel_Factory create(
      Provider<UnitPrefsRepository> unitPrefsRepositoryProvider) {
    return new PickCatchViewModel_Factory(unitPrefsRepositoryProvider);
  }

  public static PickCatchViewModel newInstance(UnitPrefsRepository unitPrefsRepository) {
    return new PickCatchViewModel(unitPrefsRepository);
  }
}
