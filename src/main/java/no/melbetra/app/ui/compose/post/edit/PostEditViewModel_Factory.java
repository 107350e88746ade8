/*
 * Builds PostEditViewModel instances for Dagger: create stores two providers, and each get call
 * pulls a LocationDataSource and a MelbetraRepository from them and hands both to newInstance.
 * Nothing is cached here, so whether dependencies are shared between view models depends on how
 * the providers themselves are scoped.
 */
package no.melbetra.app.ui.compose.post.edit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.api.melbetra.MelbetraRepository;
import no.melbetra.app.firestore.datasource.location.LocationDataSource;

public final class PostEditViewModel_Factory implements Factory<PostEditViewModel> {
  private final Provider<LocationDataSource> ldsProvider;

  private final Provider<MelbetraRepository> apiProvider;

  private PostEditViewModel_Factory(Provider<LocationDataSource> ldsProvider,
      Provider<MelbetraRepository> apiProvider) {
    this.ldsProvider = ldsProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public PostEditViewModel get() {
    // Argument order must match the view model constructor: location source first, repository
    // second.
    return newInstance(ldsProvider.get(), apiProvider.get());
  }

  public static PostEditViewModel_Factory create(Provider<LocationDataSource> ldsProvider,
      Provider<MelbetraRepository> apiProvider) {
    return new PostEditViewModel_Factory(ldsProvider, apiProvider);
  }

  /**
   * Plain constructor call, usable when the dependencies are already resolved.
   */
  public static PostEditViewModel newInstance(LocationDataSource lds, MelbetraRepository api) {
    return new PostEditViewModel(lds, api);
  }
}
