/*
 * Builds CatchDataSource objects for Dagger from a MelbetraRepository provider and a provider of a
 * list of Firestore ListenerRegistration handles.
 */
package no.melbetra.app.firestore.datasource.user;

import com.google.firebase.firestore.ListenerRegistration;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

import no.melbetra.app.firestore.api.melbetra.MelbetraRepository;

public final class CatchDataSource_Factory implements Factory<CatchDataSource> {
  private final Provider<MelbetraRepository> apiProvider;

  /**
   * Each get() takes a list from this provider and hands it to the constructor as it is.
   */
  private final Provider<List<ListenerRegistration>> subscriptionsProvider;

  private CatchDataSource_Factory(Provider<MelbetraRepository> apiProvider,
      Provider<List<ListenerRegistration>> subscriptionsProvider) {
    this.apiProvider = apiProvider;
    this.subscriptionsProvider = subscriptionsProvider;
  }

  @Override
  public CatchDataSource get() {
    // Every call creates a new CatchDataSource. Both dependencies are fetched at that moment, the
    // repository first.
    return newInstance(apiProvider.get(), subscriptionsProvider.get());
  }

  public static CatchDataSource_Factory create(Provider<MelbetraRepository> apiProvider,
      Provider<List<ListenerRegistration>> subscriptionsProvider) {
    return new CatchDataSource_Factory(apiProvider, subscriptionsProvider);
  }

  /**
   * Static path for callers that already hold the repository and list.
   */
  public static CatchDataSource newInstance(MelbetraRepository api,
      List<ListenerRegistration> subscriptions) {
    return new CatchDataSource(api, subscriptions);
  }
}
