/*
 * Dagger factory that supplies a WaypointDataSource from FirebaseFirestore. get resolves Firestore
 * on every call and hands it to provideWaypointsDataSource. That method delegates to
 * DataSourceModule and throws on a null result. create builds a new factory around the provider
 * supplied by the component.
 */
package no.melbetra.app.di;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import no.melbetra.app.firestore.datasource.user.WaypointDataSource;

public final class DataSourceModule_ProvideWaypointsDataSourceFactory implements Factory<WaypointDataSource> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  private DataSourceModule_ProvideWaypointsDataSourceFactory(
      Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public WaypointDataSource get() {
    return provideWaypointsDataSource(firestoreProvider.get());
  }

  public static DataSourceModule_ProvideWaypointsDataSourceFactory create(
      Provider<FirebaseFirestore> firestoreProvider) {
    return new DataSourceModule_ProvideWaypointsDataSourceFactory(firestoreProvider);
  }

  /**
   * Callers that already have Firestore can call this directly; the module's result is still
   * null-checked.
   */
  public static WaypointDataSource provideWaypointsDataSource(FirebaseFirestore firestore) {
    return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.provideWaypointsDataSource(firestore));
  }
}
