/*
 * Dagger factory for LocationDataSource, which needs two inputs: a FirebaseFirestore and a MapBox
 * SearchEngine. get resolves both from their providers on every call, Firestore first, and passes
 * them in that order to the static method. That method delegates to DataSourceModule and throws if
 * the module returns null.
 */
package no.melbetra.app.di;

import com.google.firebase.firestore.FirebaseFirestore;
import com.mapbox.search.SearchEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import no.melbetra.app.firestore.datasource.location.LocationDataSource;

public final class DataSourceModule_ProvideLocationDataSourceFactory implements Factory<LocationDataSource> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  /**
   * This supplies the search engine, which AppModule produces in its own factory.
   */
  private final Provider<SearchEngine> mapBoxSearchEngineProvider;

  private DataSourceModule_ProvideLocationDataSourceFactory(
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<SearchEngine> mapBoxSearchEngineProvider) {
    this.firestoreProvider = firestoreProvider;
    this.mapBoxSearchEngineProvider = mapBoxSearchEngineProvider;
  }

  @Override
  public LocationDataSource get() {
    return provideLocationDataSource(firestoreProvider.get(), mapBoxSearchEngineProvider.get());
  }

  public static DataSourceModule_ProvideLocationDataSourceFactory create(
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<SearchEngine> mapBoxSearchEngineProvider) {
    return new DataSourceModule_ProvideLocationDataSourceFactory(firestoreProvider, mapBoxSearchEngineProvider);
  }

  /**
   * Argument order matches the constructor and create, Firestore then search engine; swapping
   * providers in create would not compile, since the types differ.
   */
  public static LocationDataSource provideLocationDataSource(FirebaseFirestore firestore,
      SearchEngine mapBoxSearchEngine) {
    return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.provideLocationDataSource(firestore, mapBoxSearchEngine));
  }
}
