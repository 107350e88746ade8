/*
 * Builds PublicProfileViewModel instances for the dependency graph. The create method stores four
 * providers. Each get call pulls one value from every provider and passes them in constructor
 * order to newInstance, which calls the view model constructor directly. Outside code can call
 * newInstance with ready-made dependencies and skip the providers.
 */
package no.melbetra.app.ui.profile.shared;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.api.melbetra.MelbetraRepository;
import no.melbetra.app.firestore.datasource.user.CatchDataSource;

public final class PublicProfileViewModel_Factory implements Factory<PublicProfileViewModel> {
  private final Provider<MelbetraRepository> apiProvider;

  private final Provider<CatchDataSource> catchSourceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Application> appProvider;

  /**
   * Private, so create is the only entry point. The provider order here, in create and in
   * newInstance must all match, because the values are passed positionally.
   */
  private PublicProfileViewModel_Factory(Provider<MelbetraRepository> apiProvider,
      Provider<CatchDataSource> catchSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Application> appProvider) {
    this.apiProvider = apiProvider;
    this.catchSourceProvider = catchSourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.appProvider = appProvider;
  }

  @Override
  public PublicProfileViewModel get() {
    // Yields a new view model on every call. The Application and the saved state come from their
    // providers, not from this factory.
    return newInstance(apiProvider.get(), catchSourceProvider.get(), savedStateHandleProvider.get(), appProvider.get());
  }

  public static PublicProfileViewModel_Factory create(
      Provider<MelbetraRepository> apiProvider, Provider<CatchDataSource> catchSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Application> appProvider) {
    return new PublicProfileViewModel_Factory(apiProvider, catchSourceProvider, savedStateHandleProvider, appProvider);
  }

  public static PublicProfileViewModel newInstance(MelbetraRepository api,
      CatchDataSource catchSource, SavedStateHandle savedStateHandle, Application app) {
    return new PublicProfileViewModel(api, catchSource, savedStateHandle, app);
  }
}
