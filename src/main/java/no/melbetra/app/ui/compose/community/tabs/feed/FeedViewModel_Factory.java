/*
 * Builds FeedViewModel instances for Dagger from two stored providers, one for a
 * MelbetraRepository and one for a FirebaseFirestore. Each get() call asks both providers anew and
 * hands the results to newInstance. create() only wraps the providers.
 */
package no.melbetra.app.ui.compose.community.tabs.feed;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.api.melbetra.MelbetraRepository;

public final class FeedViewModel_Factory implements Factory<FeedViewModel> {
  private final Provider<MelbetraRepository> apiProvider;

  private final Provider<FirebaseFirestore> dbProvider;

  private FeedViewModel_Factory(Provider<MelbetraRepository> apiProvider,
      Provider<FirebaseFirestore> dbProvider) {
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public FeedViewModel get() {
    // Arguments are evaluated left to right, so the repository is fetched before the Firestore
    // instance.
    return newInstance(apiProvider.get(), dbProvider.get());
  }

  public static FeedViewModel_Factory create(Provider<MelbetraRepository> apiProvider,
      Provider<FirebaseFirestore> dbProvider) {
    return new FeedViewModel_Factory(apiProvider, dbProvider);
  }

  /**
   * Takes ready dependencies, so callers can build the view model without any providers.
   */
  public static FeedViewModel newInstance(MelbetraRepository api, FirebaseFirestore db) {
    return new FeedViewModel(api, db);
  }
}
