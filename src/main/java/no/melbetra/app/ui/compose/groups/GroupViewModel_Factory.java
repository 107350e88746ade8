/*
 * Supplies GroupViewModel instances to Dagger from three providers: a repository, a user data
 * source and a groups data source. create stores the providers, and each get draws one value from
 * every provider and passes them to newInstance in that fixed order.
 */
package no.melbetra.app.ui.compose.groups;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.api.melbetra.MelbetraRepository;
import no.melbetra.app.firestore.datasource.community.GroupsDataSource;
import no.melbetra.app.firestore.datasource.user.UserDataSource;

public final class GroupViewModel_Factory implements Factory<GroupViewModel> {
  private final Provider<MelbetraRepository> apiProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  private final Provider<GroupsDataSource> groupDataSourceProvider;

  private GroupViewModel_Factory(Provider<MelbetraRepository> apiProvider,
      Provider<UserDataSource> userDataSourceProvider,
      Provider<GroupsDataSource> groupDataSourceProvider) {
    this.apiProvider = apiProvider;
    this.userDataSourceProvider = userDataSourceProvider;
    this.groupDataSourceProvider = groupDataSourceProvider;
  }

  @Override
  public GroupViewModel get() {
    // The arguments must stay in the constructor's order. The three types differ, so a swap fails
    // to compile, but a new constructor parameter needs a matching provider here and in create.
    return newInstance(apiProvider.get(), userDataSourceProvider.get(), groupDataSourceProvider.get());
  }

  public static GroupViewModel_Factory create(Provider<MelbetraRepository> apiProvider,
      Provider<UserDataSource> userDataSourceProvider,
      Provider<GroupsDataSource> groupDataSourceProvider) {
    return new GroupViewModel_Factory(apiProvider, userDataSourceProvider, groupDataSourceProvider);
  }

  public static GroupViewModel newInstance(MelbetraRepository api, UserDataSource userDataSource,
      GroupsDataSource groupDataSource) {
    // This is a plain constructor call with no provider lookup, usable where the dependencies are
    // already at hand.
    return new GroupViewModel(api, userDataSource, groupDataSource);
  }
}
