/*
 * Lets Dagger build CommunityPostViewModel instances from three providers: a catch data source,
 * the Melbetra repository and the Android Application. Holding providers instead of instances
 * delays each lookup until a view model is requested.
 */
package no.melbetra.app.ui.community.post;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.api.melbetra.MelbetraRepository;
import no.melbetra.app.firestore.datasource.user.CatchDataSource;

public final class CommunityPostViewModel_Factory implements Factory<CommunityPostViewModel> {
  private final Provider<CatchDataSource> catchSourceProvider;

  private final Provider<MelbetraRepository> melbetraRepositoryProvider;

  private final Provider<Application> applicationProvider;

  private CommunityPostViewModel_Factory(Provider<CatchDataSource> catchSourceProvider,
      Provider<MelbetraRepository> melbetraRepositoryProvider,
      Provider<Application> applicationProvider) {
    this.catchSourceProvider = catchSourceProvider;
    this.melbetraRepositoryProvider = melbetraRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CommunityPostViewModel get() {
    // The arguments are fetched in constructor order: data source, repository, application. Every
    // call builds a new view model, and nothing here caches it.
    return newInstance(catchSourceProvider.get(), melbetraRepositoryProvider.get(), applicationProvider.get());
  }

  /**
   * Wraps the three providers in a new factory. Their order must match the private constructor's
   * parameters.
   */
  public static CommunityPostViewModel_Factory create(
      Provider<CatchDataSource> catchSourceProvider,
      Provider<MelbetraRepository> melbetraRepositoryProvider,
      Provider<Application> applicationProvider) {
    return new CommunityPostViewModel_Factory(catchSourceProvider, melbetraRepositoryProvider, applicationProvider);
  }

  /**
   * Callers that already hold all three dependencies can use this to build the view model
   * directly.
   */
  public static CommunityPostViewModel newInstance(CatchDataSource catchSource,
      MelbetraRepository melbetraRepository, Application application) {
    return new CommunityPostViewModel(catchSource, melbetraRepository, application);
  }
}
