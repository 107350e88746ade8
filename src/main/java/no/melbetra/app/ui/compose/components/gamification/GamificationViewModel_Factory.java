/*
 * Builds GamificationViewModel instances for Dagger from two providers, one for
 * GamificationDataSource and one for UserDataSource. The get method asks each provider for one
 * value and hands both to newInstance, which calls the constructor. The static create method wraps
 * the providers in a new factory, and the private constructor leaves it as the only way to build
 * one.
 */
package no.melbetra.app.ui.compose.components.gamification;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.datasource.user.GamificationDataSource;
import no.melbetra.app.firestore.datasource.user.UserDataSource;

public final class GamificationViewModel_Factory implements Factory<GamificationViewModel> {
  private final Provider<GamificationDataSource> gamificationDataSourceProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  private GamificationViewModel_Factory(
      Provider<GamificationDataSource> gamificationDataSourceProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    this.gamificationDataSourceProvider = gamificationDataSourceProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public GamificationViewModel get() {
    // Java evaluates arguments left to right, so on every call the gamification data source is
    // requested before the user data source.
    return newInstance(gamificationDataSourceProvider.get(), userDataSourceProvider.get());
  }

  public static GamificationViewModel_Factory create(
      Provider<GamificationDataSource> gamificationDataSourceProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    return new GamificationViewModel_Factory(gamificationDataSourceProvider, userDataSourceProvider);
  }

  public static GamificationViewModel newInstance(GamificationDataSource gamificationDataSource,
      UserDataSource userDataSource) {
    return new GamificationViewModel(gamificationDataSource, userDataSource);
  }
}
