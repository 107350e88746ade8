/*
 * Builds ScanResultViewModel instances for the dependency graph. The create method stores the two
 * providers. Each get call pulls both values and passes them to newInstance, which calls the
 * constructor directly.
 */
package no.melbetra.app.ui.scan;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.api.melbetra.MelbetraRepository;

public final class ScanResultViewModel_Factory implements Factory<ScanResultViewModel> {
  private final Provider<MelbetraRepository> apiProvider;

  private final Provider<Application> applicationProvider;

  private ScanResultViewModel_Factory(Provider<MelbetraRepository> apiProvider,
      Provider<Application> applicationProvider) {
    this.apiProvider = apiProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ScanResultViewModel get() {
    // The repository is passed first and the application second; that order must match the view
    // model constructor.
    return newInstance(apiProvider.get(), applicationProvider.get());
  }

  public static ScanResultViewModel_Factory create(Provider<MelbetraRepository> apiProvider,
      Provider<Application> applicationProvider) {
    return new ScanResultViewModel_Factory(apiProvider, applicationProvider);
  }

  public static ScanResultViewModel newInstance(MelbetraRepository api, Application application) {
    return new ScanResultViewModel(api, application);
  }
}
