/*
 * Builds ProfileViewModel instances for Dagger from three providers captured by create: the
 * repository, the catch data source and the Application. Each get call resolves all three in that
 * order and hands them to newInstance, which calls the constructor directly. No result is cached,
 * so every get yields a new view model while the Application provider can return the same
 * process-wide object.
 */
package no.melbetra.app.ui.profile;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.api.melbetra.MelbetraRepository;
import no.melbetra.app.firestore.datasource.user.CatchDataSource;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<MelbetraRepository> melbetraApiProvider;

  private final Provider<CatchDataSource> catchSourceProvider;

  private final Provider<Application> applicationProvider;

  private ProfileViewModel_Factory(Provider<MelbetraRepository> melbetraApiProvider,
      Provider<CatchDataSource> catchSourceProvider, Provider<Application> applicationProvider) {
    this.melbetraApiProvider = melbetraApiProvider;
    this.catchSourceProvider = catchSourceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Order here must match the constructor: repository, catch source, then application.
    return newInstance(melbetraApiProvider.get(), catchSourceProvider.get(), applicationProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<MelbetraRepository> melbetraApiProvider,
      Provider<CatchDataSource> catchSourceProvider, Provider<Application> applicationProvider) {
    return new ProfileViewModel_Factory(melbetraApiProvider, catchSourceProvider, applicationProvider);
  }

  /**
   * Direct construction path, useful when all three dependencies are already available.
   */
  public static ProfileViewModel newInstance(MelbetraRepository melbetraApi,
      CatchDataSource catchSource, Application application) {
    return new ProfileViewModel(melbetraApi, catchSource, application);
  }
}
