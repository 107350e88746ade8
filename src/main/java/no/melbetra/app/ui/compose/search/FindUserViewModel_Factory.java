/*
 * Builds FindUserViewModel instances for Dagger: create captures a MelbetraRepository provider and
 * a UserDataSource provider, and each get call resolves both and passes them to newInstance. No
 * instance is kept between calls, so repeated get calls build a new view model each time.
 */
package no.melbetra.app.ui.compose.search;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.api.melbetra.MelbetraRepository;
import no.melbetra.app.firestore.datasource.user.UserDataSource;

public final class FindUserViewModel_Factory implements Factory<FindUserViewModel> {
  private final Provider<MelbetraRepository> apiProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  private FindUserViewModel_Factory(Provider<MelbetraRepository> apiProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    this.apiProvider = apiProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public FindUserViewModel get() {
    // Providers are resolved in constructor order, repository first and user source second;
    // swapping them would not compile since the types differ.
    return newInstance(apiProvider.get(), userDataSourceProvider.get());
  }

  public static FindUserViewModel_Factory create(Provider<MelbetraRepository> apiProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    return new FindUserViewModel_Factory(apiProvider, userDataSourceProvider);
  }

  /**
   * Plain constructor call for when dependencies are already in hand.
   */
  public static FindUserViewModel newInstance(MelbetraRepository api,
      UserDataSource userDataSource) {
    return new FindUserViewModel(api, userDataSource);
  }
}
