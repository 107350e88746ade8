package no.melbetra.app.di;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import no.melbetra.app.firestore.datasource.user.GamificationDataSource;

/**
 * Dagger factory that makes a GamificationDataSource from a FirebaseFirestore instance. get
 * fetches Firestore from the provider on every call and hands it to provideGamificationDataSource.
 * That method delegates to DataSourceModule and throws on a null result. create wraps whichever
 * provider the component passes in.
 */
public final class DataSourceModule_ProvideGamificationDataSourceFactory implements Factory<GamificationDataSource> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  private DataSourceModule_ProvideGamificationDataSourceFactory(
      Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public GamificationDataSource get() {
    return provideGamificationDataSource(firestoreProvider.get());
  }

  public static DataSourceModule_ProvideGamificationDataSourceFactory create(
      Provider<FirebaseFirestore> firestoreProvider) {
    return new DataSourceModule_ProvideGamificationDataSourceFactory(firestoreProvider);
  }

  /**
   * Callers that already have a Firestore instance can call this directly and skip the provider.
   */
  public static GamificationDataSource provideGamificationDataSource(
      FirebaseFirestore firestore) {
    return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.provideGamificationDataSource(firestore));
  }
}
