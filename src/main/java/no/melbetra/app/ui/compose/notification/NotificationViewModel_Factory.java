/*
 * Creates NotificationViewModel from a repository, a notifications data source and FirebaseAuth,
 * each held as a Provider. create wraps the three providers in a new factory. get resolves them
 * and hands the results to newInstance, which passes them to the constructor in that same order.
 */
package no.melbetra.app.ui.compose.notification;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.api.melbetra.MelbetraRepository;
import no.melbetra.app.firestore.datasource.user.NotificationsDataSource;

public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
  private final Provider<MelbetraRepository> apiProvider;

  private final Provider<NotificationsDataSource> notificationsSourceProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private NotificationViewModel_Factory(Provider<MelbetraRepository> apiProvider,
      Provider<NotificationsDataSource> notificationsSourceProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.apiProvider = apiProvider;
    this.notificationsSourceProvider = notificationsSourceProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public NotificationViewModel get() {
    // Queries every provider again on each call, so each call builds a new ViewModel. Whether the
    // dependencies are shared depends on how their bindings are scoped.
    return newInstance(apiProvider.get(), notificationsSourceProvider.get(), firebaseAuthProvider.get());
  }

  public static NotificationViewModel_Factory create(Provider<MelbetraRepository> apiProvider,
      Provider<NotificationsDataSource> notificationsSourceProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new NotificationViewModel_Factory(apiProvider, notificationsSourceProvider, firebaseAuthProvider);
  }

  /**
   * Builds the ViewModel directly from values that are already resolved, without going through
   * providers.
   */
  public static NotificationViewModel newInstance(MelbetraRepository api,
      NotificationsDataSource notificationsSource, FirebaseAuth firebaseAuth) {
    return new NotificationViewModel(api, notificationsSource, firebaseAuth);
  }
}
