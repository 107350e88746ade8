/*
 * Dagger factory that supplies GroupsDataSource from FirebaseFirestore. Each get call resolves
 * Firestore through the stored provider and forwards it to the static method. That method asks
 * DataSourceModule for the source and throws if the module returns null. create builds a new
 * factory per call.
 */
package no.melbetra.app.di;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import no.melbetra.app.firestore.datasource.community.GroupsDataSource;

public final class DataSourceModule_ProvideGroupDataSourceFactory implements Factory<GroupsDataSource> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  private DataSourceModule_ProvideGroupDataSourceFactory(
      Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public GroupsDataSource get() {
    return provideGroupDataSource(firestoreProvider.get());
  }

  public static DataSourceModule_ProvideGroupDataSourceFactory create(
      Provider<FirebaseFirestore> firestoreProvider) {
    return new DataSourceModule_ProvideGroupDataSourceFactory(firestoreProvider);
  }

  /**
   * This performs the same null-checked delegation as get, for callers that already hold
   * Firestore.
   */
  public static GroupsDataSource provideGroupDataSource(FirebaseFirestore firestore) {
    return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.provideGroupDataSource(firestore));
  }
}
