/*
 * Supplies MapViewModel instances to Dagger from a waypoint data source provider and a location
 * data source provider. Each get call draws one value from each provider and passes them to
 * newInstance, which builds a new view model every time.
 */
package no.melbetra.app.ui.compose.map;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.datasource.location.LocationDataSource;
import no.melbetra.app.firestore.datasource.user.WaypointDataSource;

public final class MapViewModel_Factory implements Factory<MapViewModel> {
  private final Provider<WaypointDataSource> waypointDataSourceProvider;

  private final Provider<LocationDataSource> waterLocationDataSourceProvider;

  private MapViewModel_Factory(Provider<WaypointDataSource> waypointDataSourceProvider,
      Provider<LocationDataSource> waterLocationDataSourceProvider) {
    this.waypointDataSourceProvider = waypointDataSourceProvider;
    this.waterLocationDataSourceProvider = waterLocationDataSourceProvider;
  }

  @Override
  public MapViewModel get() {
    // Order matters here: waypoint source first, then location source, matching the constructor.
    return newInstance(waypointDataSourceProvider.get(), waterLocationDataSourceProvider.get());
  }

  public static MapViewModel_Factory create(Provider<WaypointDataSource> waypointDataSourceProvider,
      Provider<LocationDataSource> waterLocationDataSourceProvider) {
    return new MapViewModel_Factory(waypointDataSourceProvider, waterLocationDataSourceProvider);
  }

  /**
   * This is a direct constructor call for callers that already hold both data sources.
   */
  public static MapViewModel newInstance(WaypointDataSource waypointDataSource,
      LocationDataSource waterLocationDataSource) {
    return new MapViewModel(waypointDataSource, waterLocationDataSource);
  }
}
