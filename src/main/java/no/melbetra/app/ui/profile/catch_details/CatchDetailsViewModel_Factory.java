/*
 * Builds CatchDetailsViewModel instances for the dependency graph. The graph calls create once
 * with six providers, which the constructor stores unchanged. Each get call then pulls one value
 * from every provider, in the order the view model constructor expects, and hands them to
 * newInstance, which calls that constructor directly. Because newInstance is public and static,
 * code that already holds the six dependencies can build the view model without any providers.
 */
package no.melbetra.app.ui.profile.catch_details;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.api.melbetra.MelbetraRepository;
import no.melbetra.app.firestore.datasource.location.LocationDataSource;
import no.melbetra.app.firestore.datasource.user.CatchDataSource;
import no.melbetra.app.utils.units.UnitFormatter;
import no.melbetra.app.utils.units.UnitPrefsRepository;

public final class CatchDetailsViewModel_Factory implements Factory<CatchDetailsViewModel> {
  private final Provider<MelbetraRepository> melbetraRepositoryProvider;

  private final Provider<CatchDataSource> catchSourceProvider;

  private final Provider<LocationDataSource> ldsProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UnitPrefsRepository> unitPrefsRepositoryProvider;

  private final Provider<UnitFormatter> unitFormatterProvider;

  /**
   * Private, so instances come only from create; the parameter order must stay identical to create
   * and to the view model constructor, since all three pass the same six values positionally.
   */
  private CatchDetailsViewModel_Factory(Provider<MelbetraRepository> melbetraRepositoryProvider,
      Provider<CatchDataSource> catchSourceProvider, Provider<LocationDataSource> ldsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UnitPrefsRepository> unitPrefsRepositoryProvider,
      Provider<UnitFormatter> unitFormatterProvider) {
    this.melbetraRepositoryProvider = melbetraRepositoryProvider;
    this.catchSourceProvider = catchSourceProvider;
    this.ldsProvider = ldsProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.unitPrefsRepositoryProvider = unitPrefsRepositoryProvider;
    this.unitFormatterProvider = unitFormatterProvider;
  }

  @Override
  public CatchDetailsViewModel get() {
    // A new view model is built on every call. Whether each dependency is shared or fresh depends
    // on how its provider is bound, not on this factory.
    return newInstance(melbetraRepositoryProvider.get(), catchSourceProvider.get(), ldsProvider.get(), savedStateHandleProvider.get(), unitPrefsRepositoryProvider.get(), unitFormatterProvider.get());
  }

  public static CatchDetailsViewModel_Factory create(
      Provider<MelbetraRepository> melbetraRepositoryProvider,
      Provider<CatchDataSource> catchSourceProvider, Provider<LocationDataSource> ldsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UnitPrefsRepository> unitPrefsRepositoryProvider,
      Provider<UnitFormatter> unitFormatterProvider) {
    return new CatchDetailsViewModel_Factory(melbetraRepositoryProvider, catchSourceProvider, ldsProvider, savedStateHandleProvider, unitPrefsRepositoryProvider, unitFormatterProvider);
  }

  /**
   * Performs no provider lookups and adds no logic, so the result is exactly what the view model
   * constructor returns.
   */
  public static CatchDetailsViewModel newInstance(MelbetraRepository melbetraRepository,
      CatchDataSource catchSource, LocationDataSource lds, SavedStateHandle savedStateHandle,
      UnitPrefsRepository unitPrefsRepository, UnitFormatter unitFormatter) {
    return new CatchDetailsViewModel(melbetraRepository, catchSource, lds, savedStateHandle, unitPrefsRepository, unitFormatter);
  }
}
