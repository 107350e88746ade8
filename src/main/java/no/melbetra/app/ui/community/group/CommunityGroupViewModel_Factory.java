/*
 * Lets Dagger create CommunityGroupViewModel instances from a single MelbetraRepository provider.
 */
package no.melbetra.app.ui.community.group;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.api.melbetra.MelbetraRepository;

/**
 * Builds CommunityGroupViewModel from a MelbetraRepository provider. Each get() yields a new view
 * model.
 */
public final class CommunityGroupViewModel_Factory implements Factory<CommunityGroupViewModel> {
  private final Provider<MelbetraRepository> apiProvider;

  private CommunityGroupViewModel_Factory(Provider<MelbetraRepository> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CommunityGroupViewModel get() {
    // The repository is fetched from its provider on each call, so the binding behind that
    // provider decides whether view models share it.
    return newInstance(apiProvider.get());
  }

  public static CommunityGroupViewModel_Factory create(Provider<MelbetraRepository> apiProvider) {
    return new CommunityGroupViewModel_Factory(apiProvider);
  }

  /**
   * Static path for callers that already hold a repository.
   */
  public static CommunityGroupViewModel newInstance(MelbetraRepository api) {
    return new CommunityGroupViewModel(api);
  }
}
