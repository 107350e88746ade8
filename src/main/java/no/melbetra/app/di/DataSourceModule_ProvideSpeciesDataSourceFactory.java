/*
 * Dagger factory for SpeciesDataSource, built from FirebaseFirestore. get fetches Firestore
 * through its provider on every call and forwards it to the static method. That method calls
 * DataSourceModule and throws if the module returns null. create makes a fresh factory wrapping
 * the given provider.
 */
package no.melbetra.app.di;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import no.melbetra.app.firestore.datasource.species.SpeciesDataSource;

public final class DataSourceModule_ProvideSpeciesDataSourceFactory implements Factory<SpeciesDataSource> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  private DataSourceModule_ProvideSpeciesDataSourceFactory(
      Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public SpeciesDataSource get() {
    return provideSpeciesDataSource(firestoreProvider.get());
  }

  public static DataSourceModule_ProvideSpeciesDataSourceFactory create(
      Provider<FirebaseFirestore> firestoreProvider) {
    return new DataSourceModule_ProvideSpeciesDataSourceFactory(firestoreProvider);
  }

  /**
   * This follows the same delegation and null check as get, for callers that already hold
   * Firestore.
   */
  public static SpeciesDataSource provideSpeciesDataSource(FirebaseFirestore firestore) {
    return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.provideSpeciesDataSource(firestore));
  }
}
