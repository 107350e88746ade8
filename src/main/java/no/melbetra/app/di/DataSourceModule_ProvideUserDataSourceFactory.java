/*
 * Dagger factory that produces a UserDataSource from FirebaseFirestore. Each get resolves
 * Firestore from its provider and passes it to provideUserDataSource. That method delegates to
 * DataSourceModule and throws if the result is null. The notifications data source factory is one
 * consumer of this source.
 */
package no.melbetra.app.di;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import no.melbetra.app.firestore.datasource.user.UserDataSource;

public final class DataSourceModule_ProvideUserDataSourceFactory implements Factory<UserDataSource> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  private DataSourceModule_ProvideUserDataSourceFactory(
      Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public UserDataSource get() {
    return provideUserDataSource(firestoreProvider.get());
  }

  public static DataSourceModule_ProvideUserDataSourceFactory create(
      Provider<FirebaseFirestore> firestoreProvider) {
    return new DataSourceModule_ProvideUserDataSourceFactory(firestoreProvider);
  }

  /**
   * This lets a caller holding Firestore obtain the source without going through a provider.
   */
  public static UserDataSource provideUserDataSource(FirebaseFirestore firestore) {
    return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.provideUserDataSource(firestore));
  }
}
