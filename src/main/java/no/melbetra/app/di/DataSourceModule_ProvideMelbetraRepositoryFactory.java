/*
 * Dagger factory that assembles a MelbetraRepository from three API services. get pulls all three
 * from their providers on each call, in the order main API, FishFire, Fishum, and hands them to
 * provideMelbetraRepository. That method delegates to DataSourceModule and throws if null comes
 * back. The resulting repository is what the catch data source factory consumes.
 */
package no.melbetra.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import no.melbetra.app.firestore.api.melbetra.FishFireApiService;
import no.melbetra.app.firestore.api.melbetra.MelbetraApiService;
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository;
import no.melbetra.app.firestore.api.melbetra.FishumApiService;

public final class DataSourceModule_ProvideMelbetraRepositoryFactory implements Factory<MelbetraRepository> {
  /**
   * Main API service, always passed as the first argument.
   */
  private final Provider<MelbetraApiService> apiProvider;

  private final Provider<FishFireApiService> fishFireApiProvider;

  /**
   * This is the third service; it shares no type with the other two, so the three providers cannot
   * be passed in the wrong positions.
   */
  private final Provider<FishumApiService> fishumApiProvider;

  private DataSourceModule_ProvideMelbetraRepositoryFactory(
      Provider<MelbetraApiService> apiProvider, Provider<FishFireApiService> fishFireApiProvider,
      Provider<FishumApiService> fishumApiProvider) {
    this.apiProvider = apiProvider;
    this.fishFireApiProvider = fishFireApiProvider;
    this.fishumApiProvider = fishumApiProvider;
  }

  @Override
  public MelbetraRepository get() {
    return provideMelbetraRepository(apiProvider.get(), fishFireApiProvider.get(), fishumApiProvider.get());
  }

  public static DataSourceModule_ProvideMelbetraRepositoryFactory create(
      Provider<MelbetraApiService> apiProvider, Provider<FishFireApiService> fishFireApiProvider,
      Provider<FishumApiService> fishumApiProvider) {
    return new DataSourceModule_ProvideMelbetraRepositoryFactory(apiProvider, fishFireApiProvider, fishumApiProvider);
  }

  /**
   * Callers holding all three services can build the repository here without providers; the null
   * check still applies.
   */
  public static MelbetraRepository provideMelbetraRepository(MelbetraApiService api,
      FishFireApiService fishFireApi, FishumApiService fishumApi) {
    return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.provideMelbetraRepository(api, fishFireApi, fishumApi));
  }
}
