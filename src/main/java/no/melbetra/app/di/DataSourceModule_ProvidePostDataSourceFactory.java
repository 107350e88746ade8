/*
 * Dagger factory that provides a PostDataSource backed by FirebaseFirestore. get resolves
 * Firestore from the provider each call and passes it to providePostDataSource. That method
 * delegates to DataSourceModule and throws on null. The notifications factory takes this data
 * source as one of its inputs.
 */
package no.melbetra.app.di;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import no.melbetra.app.firestore.datasource.community.PostDataSource;

public final class DataSourceModule_ProvidePostDataSourceFactory implements Factory<PostDataSource> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  private DataSourceModule_ProvidePostDataSourceFactory(
      Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public PostDataSource get() {
    return providePostDataSource(firestoreProvider.get());
  }

  public static DataSourceModule_ProvidePostDataSourceFactory create(
      Provider<FirebaseFirestore> firestoreProvider) {
    return new DataSourceModule_ProvidePostDataSourceFactory(firestoreProvider);
  }

  /**
   * Callers that already hold Firestore can skip the provider and still get the null check.
   */
  public static PostDataSource providePostDataSource(FirebaseFirestore firestore) {
    return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.providePostDataSource(firestore));
  }
}
