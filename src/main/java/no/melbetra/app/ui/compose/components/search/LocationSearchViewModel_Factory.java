/*
 * Builds LocationSearchViewModel instances for Dagger from three providers: LocationDataSource,
 * SpeciesDataSource and UnitPrefsRepository. The static create method stores the providers in a
 * new factory, and the private constructor makes create the only way to build one. Each get call
 * asks every provider for one value and passes them to newInstance, which calls the view model's
 * constructor. The providers are kept rather than their values, so later calls look them up again.
 */
package no.melbetra.app.ui.compose.components.search;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.datasource.location.LocationDataSource;
import no.melbetra.app.firestore.datasource.species.SpeciesDataSource;
import no.melbetra.app.utils.units.UnitPrefsRepository;

public final class LocationSearchViewModel_Factory implements Factory<LocationSearchViewModel> {
  private final Provider<LocationDataSource> locationDataSourceProvider;

  private final Provider<SpeciesDataSource> speciesDataSourceProvider;

  private final Provider<UnitPrefsRepository> unitPrefsRepositoryProvider;

  private LocationSearchViewModel_Factory(
      Provider<LocationDataSource> locationDataSourceProvider,
      Provider<SpeciesDataSource> speciesDataSourceProvider,
      Provider<UnitPrefsRepository> unitPrefsRepositoryProvider) {
    this.locationDataSourceProvider = locationDataSourceProvider;
    this.speciesDataSourceProvider = speciesDataSourceProvider;
    this.unitPrefsRepositoryProvider = unitPrefsRepositoryProvider;
  }

  @Override
  public LocationSearchViewModel get() {
    // Arguments are evaluated left to right, so the location source is requested first, then
    // species, then unit preferences, on every call.
    return newInstance(locationDataSourceProvider.get(), speciesDataSourceProvider.get(), unitPrefsRepositoryProvider.get());
  }

  public static LocationSearchViewModel_Factory create(
      Provider<LocationDataSource> locationDataSourceProvider,
      Provider<SpeciesDataSource> speciesDataSourceProvider,
      Provider<UnitPrefsRepository> unitPrefsRepositoryProvider) {
    return new LocationSearchViewModel_Factory(locationDataSourceProvider, speciesDataSourceProvider, unitPrefsRepositoryProvider);
  }

  /**
   * Callers that already hold all three dependencies can use this directly and skip the providers;
   * the arguments reach the constructor in the same order.
   */
  public static LocationSearchViewModel newInstance(LocationDataSource locationDataSource,
      SpeciesDataSource speciesDataSource, UnitPrefsRepository unitPrefsRepository) {
    return new LocationSearchViewModel(locationDataSource, speciesDataSource, unitPrefsRepository);
  }
}
