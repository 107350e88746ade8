/*
 * Builds PostViewModel instances for Dagger from four stored providers: a MelbetraRepository, a
 * PostDataSource, a GroupsDataSource and a UnitPrefsRepository. Each get() call draws one value
 * from every provider and passes them to newInstance in constructor order. The scope of each
 * provider therefore decides whether a view model gets a shared or a fresh dependency.
 */
package no.melbetra.app.ui.compose.community;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.api.melbetra.MelbetraRepository;
import no.melbetra.app.firestore.datasource.community.GroupsDataSource;
import no.melbetra.app.firestore.datasource.community.PostDataSource;
import no.melbetra.app.utils.units.UnitPrefsRepository;

public final class PostViewModel_Factory implements Factory<PostViewModel> {
  private final Provider<MelbetraRepository> apiProvider;

  private final Provider<PostDataSource> postDsProvider;

  private final Provider<GroupsDataSource> groupsDsProvider;

  private final Provider<UnitPrefsRepository> unitPrefsRepositoryProvider;

  private PostViewModel_Factory(Provider<MelbetraRepository> apiProvider,
      Provider<PostDataSource> postDsProvider, Provider<GroupsDataSource> groupsDsProvider,
      Provider<UnitPrefsRepository> unitPrefsRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.postDsProvider = postDsProvider;
    this.groupsDsProvider = groupsDsProvider;
    this.unitPrefsRepositoryProvider = unitPrefsRepositoryProvider;
  }

  @Override
  public PostViewModel get() {
    // Java evaluates these arguments left to right, so the four providers are queried in field
    // order before the view model is constructed. An exception from any provider stops
    // construction.
    return newInstance(apiProvider.get(), postDsProvider.get(), groupsDsProvider.get(), unitPrefsRepositoryProvider.get());
  }

  public static PostViewModel_Factory create(Provider<MelbetraRepository> apiProvider,
      Provider<PostDataSource> postDsProvider, Provider<GroupsDataSource> groupsDsProvider,
      Provider<UnitPrefsRepository> unitPrefsRepositoryProvider) {
    return new PostViewModel_Factory(apiProvider, postDsProvider, groupsDsProvider, unitPrefsRepositoryProvider);
  }

  /**
   * Takes ready dependencies, so callers such as tests can build a view model without providers.
   * The parameter order must match PostViewModel's constructor.
   */
  public static PostViewModel newInstance(MelbetraRepository api, PostDataSource postDs,
      GroupsDataSource groupsDs, UnitPrefsRepository unitPrefsRepository) {
    return new PostViewModel(api, postDs, groupsDs, unitPrefsRepository);
  }
}
