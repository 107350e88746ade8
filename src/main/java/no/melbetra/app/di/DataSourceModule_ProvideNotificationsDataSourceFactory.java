/*
 * Dagger factory for NotificationsDataSource, the widest one here, depending on Firestore plus
 * three other data sources: users, posts and groups. get resolves all four providers on every
 * call, in a fixed order, and passes them to provideNotificationsDataSource. That method delegates
 * to DataSourceModule and throws if the result is null. Since the user, post and groups sources
 * come through their own providers, whether this source shares instances with other consumers
 * depends on how the component scopes those providers.
 */
package no.melbetra.app.di;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import no.melbetra.app.firestore.datasource.community.GroupsDataSource;
import no.melbetra.app.firestore.datasource.community.PostDataSource;
import no.melbetra.app.firestore.datasource.user.NotificationsDataSource;
import no.melbetra.app.firestore.datasource.user.UserDataSource;

public final class DataSourceModule_ProvideNotificationsDataSourceFactory implements Factory<NotificationsDataSource> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  /**
   * Supplies the user data source, which its own factory builds from Firestore.
   */
  private final Provider<UserDataSource> userDataSourceProvider;

  private final Provider<PostDataSource> postDataSourceProvider;

  /**
   * Supplies the groups data source, which is also built from Firestore by its own factory.
   */
  private final Provider<GroupsDataSource> groupsDataSourceProvider;

  private DataSourceModule_ProvideNotificationsDataSourceFactory(
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<UserDataSource> userDataSourceProvider,
      Provider<PostDataSource> postDataSourceProvider,
      Provider<GroupsDataSource> groupsDataSourceProvider) {
    this.firestoreProvider = firestoreProvider;
    this.userDataSourceProvider = userDataSourceProvider;
    this.postDataSourceProvider = postDataSourceProvider;
    this.groupsDataSourceProvider = groupsDataSourceProvider;
  }

  @Override
  public NotificationsDataSource get() {
    // Resolution order is Firestore, users, posts, groups; each get call triggers all four
    // providers, so any unscoped dependency is created afresh here.
    return provideNotificationsDataSource(firestoreProvider.get(), userDataSourceProvider.get(), postDataSourceProvider.get(), groupsDataSourceProvider.get());
  }

  public static DataSourceModule_ProvideNotificationsDataSourceFactory create(
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<UserDataSource> userDataSourceProvider,
      Provider<PostDataSource> postDataSourceProvider,
      Provider<GroupsDataSource> groupsDataSourceProvider) {
    return new DataSourceModule_ProvideNotificationsDataSourceFactory(firestoreProvider, userDataSourceProvider, postDataSourceProvider, groupsDataSourceProvider);
  }

  /**
   * This is usable directly when all four dependencies are already built; a null from the module
   * still throws.
   */
  public static NotificationsDataSource provideNotificationsDataSource(FirebaseFirestore firestore,
      UserDataSource userDataSource, PostDataSource postDataSource,
      GroupsDataSource groupsDataSource) {
    return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.provideNotificationsDataSource(firestore, userDataSource, postDataSource, groupsDataSource));
  }
}
