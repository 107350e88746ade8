/*
 * Supplies InviteMembersViewModel instances to Dagger. create stores a repository provider, and
 * every get call asks that provider for a repository and hands it to newInstance.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.api.melbetra.MelbetraRepository;

public final class InviteMembersViewModel_Factory implements Factory<InviteMembersViewModel> {
  private final Provider<MelbetraRepository> apiProvider;

  private InviteMembersViewModel_Factory(Provider<MelbetraRepository> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public InviteMembersViewModel get() {
    // A new view model is built on each call. Whether the repository is shared depends on the
    // provider's own scoping.
    return newInstance(apiProvider.get());
  }

  public static InviteMembersViewModel_Factory create(Provider<MelbetraRepository> apiProvider) {
    return new InviteMembersViewModel_Factory(apiProvider);
  }

  public static InviteMembersViewModel newInstance(MelbetraRepository api) {
    return new InviteMembersViewModel(api);
  }
}
