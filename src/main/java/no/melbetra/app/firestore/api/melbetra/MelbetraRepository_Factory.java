/*
 * Supplies MelbetraRepository instances to Dagger by taking a MelbetraApiService, a
 * FishFireApiService and a FishumApiService from their providers and passing them to the
 * repository constructor.
 */
package no.melbetra.app.firestore.api.melbetra;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for MelbetraRepository. It holds providers rather than instances, so the three
 * services are resolved only when get() runs.
 */
public final class MelbetraRepository_Factory implements Factory<MelbetraRepository> {
  private final Provider<MelbetraApiService> apiProvider;

  private final Provider<FishFireApiService> fishFireApiProvider;

  private final Provider<FishumApiService> fishumApiProvider;

  private MelbetraRepository_Factory(Provider<MelbetraApiService> apiProvider,
      Provider<FishFireApiService> fishFireApiProvider,
      Provider<FishumApiService> fishumApiProvider) {
    this.apiProvider = apiProvider;
    this.fishFireApiProvider = fishFireApiProvider;
    this.fishumApiProvider = fishumApiProvider;
  }

  @Override
  public MelbetraRepository get() {
    // The providers are read in constructor argument order: api, then FishFire, then Fishum.
    // Nothing here caches the result, so every call builds a new repository.
    return newInstance(apiProvider.get(), fishFireApiProvider.get(), fishumApiProvider.get());
  }

  public static MelbetraRepository_Factory create(Provider<MelbetraApiService> apiProvider,
      Provider<FishFireApiService> fishFireApiProvider,
      Provider<FishumApiService> fishumApiProvider) {
    return new MelbetraRepository_Factory(apiProvider, fishFireApiProvider, fishumApiProvider);
  }

  /**
   * Callers that already hold all three services can use this to build the repository without
   * providers.
   */
  public static MelbetraRepository newInstance(MelbetraApiService api,
      FishFireApiService fishFireApi, FishumApiService fishumApi) {
    return new MelbetraRepository(api, fishFireApi, fishumApi);
  }
}
