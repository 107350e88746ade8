/*
 * Creates GroupPostCreateViewModel from six dependencies: the repository, the user, catch,
 * location and groups data sources, and the unit preferences. create stores one Provider per
 * dependency. get resolves all six and passes them to newInstance, which calls the constructor.
 * The argument order is the same in the constructor, create, get and newInstance. Adding or
 * reordering a dependency therefore means changing all four together.
 */
package no.melbetra.app.ui.compose.post.create;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.api.melbetra.MelbetraRepository;
import no.melbetra.app.firestore.datasource.community.GroupsDataSource;
import no.melbetra.app.firestore.datasource.location.LocationDataSource;
import no.melbetra.app.firestore.datasource.user.CatchDataSource;
import no.melbetra.app.firestore.datasource.user.UserDataSource;
import no.melbetra.app.utils.units.UnitPrefsRepository;

public final class GroupPostCreateViewModel_Factory implements Factory<GroupPostCreateViewModel> {
  private final Provider<MelbetraRepository> apiProvider;

  private final Provider<UserDataSource> udsProvider;

  private final Provider<CatchDataSource> cdsProvider;

  private final Provider<LocationDataSource> ldsProvider;

  private final Provider<GroupsDataSource> gdsProvider;

  private final Provider<UnitPrefsRepository> unitPrefsRepositoryProvider;

  /**
   * Private, so new factories come only from create.
   */
  private GroupPostCreateViewModel_Factory(Provider<MelbetraRepository> apiProvider,
      Provider<UserDataSource> udsProvider, Provider<CatchDataSource> cdsProvider,
      Provider<LocationDataSource> ldsProvider, Provider<GroupsDataSource> gdsProvider,
      Provider<UnitPrefsRepository> unitPrefsRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.udsProvider = udsProvider;
    this.cdsProvider = cdsProvider;
    this.ldsProvider = ldsProvider;
    this.gdsProvider = gdsProvider;
    this.unitPrefsRepositoryProvider = unitPrefsRepositoryProvider;
  }

  @Override
  public GroupPostCreateViewModel get() {
    // Resolves every provider on each call, so each call builds a new ViewModel. Whether the six
    // dependencies are shared across ViewModels depends on their binding scopes.
    return newInstance(apiProvider.get(), udsProvider.get(), cdsProvider.get(), ldsProvider.get(), gdsProvider.get(), unitPrefsRepositoryProvider.get());
  }

  public static GroupPostCreateViewModel_Factory create(Provider<MelbetraRepository> apiProvider,
      Provider<UserDataSource> udsProvider, Provider<CatchDataSource> cdsProvider,
      Provider<LocationDataSource> ldsProvider, Provider<GroupsDataSource> gdsProvider,
      Provider<UnitPrefsRepository> unitPrefsRepositoryProvider) {
    return new GroupPostCreateViewModel_Factory(apiProvider, udsProvider, cdsProvider, ldsProvider, gdsProvider, unitPrefsRepositoryProvider);
  }

  /**
   * Lets callers build the ViewModel when all six dependencies are already at hand, without going
   * through providers.
   */
  public static GroupPostCreateViewModel newInstance(MelbetraRepository api, UserDataSource uds,
      CatchDataSource cds, LocationDataSource lds, GroupsDataSource gds,
      UnitPrefsRepository unitPrefsRepository) {
    return new GroupPostCreateViewModel(api, uds, cds, lds, gds, unitPrefsRepository);
  }
}
