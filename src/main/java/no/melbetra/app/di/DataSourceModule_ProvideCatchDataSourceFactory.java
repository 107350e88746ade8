/*
 * Dagger factory for CatchDataSource, built on top of a MelbetraRepository rather than on
 * Firestore directly. get resolves the repository from its provider on each call and passes it to
 * the static method. That method asks DataSourceModule for the data source and throws if null
 * comes back.
 */
package no.melbetra.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import no.melbetra.app.firestore.api.melbetra.MelbetraRepository;
import no.melbetra.app.firestore.datasource.user.CatchDataSource;

public final class DataSourceModule_ProvideCatchDataSourceFactory implements Factory<CatchDataSource> {
  /**
   * Resolved anew on every get, so whether the repository is shared depends on how this provider
   * is scoped.
   */
  private final Provider<MelbetraRepository> melbetraRepositoryProvider;

  private DataSourceModule_ProvideCatchDataSourceFactory(
      Provider<MelbetraRepository> melbetraRepositoryProvider) {
    this.melbetraRepositoryProvider = melbetraRepositoryProvider;
  }

  @Override
  public CatchDataSource get() {
    return provideCatchDataSource(melbetraRepositoryProvider.get());
  }

  public static DataSourceModule_ProvideCatchDataSourceFactory create(
      Provider<MelbetraRepository> melbetraRepositoryProvider) {
    return new DataSourceModule_ProvideCatchDataSourceFactory(melbetraRepositoryProvider);
  }

  public static CatchDataSource provideCatchDataSource(
      MelbetraRepository melbetraRepository) {
    return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.provideCatchDataSource(melbetraRepository));
  }
}
