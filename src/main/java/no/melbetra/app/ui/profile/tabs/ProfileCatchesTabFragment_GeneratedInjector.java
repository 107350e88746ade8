/*
 * Declares the method through which the dependency graph fills the injected members of
 * ProfileCatchesTabFragment.
 */
package no.melbetra.app.ui.profile.tabs;

public interface ProfileCatchesTabFragment_GeneratedInjector {
  void injectProfileCatchesTabFragment(ProfileCatchesTabFragment profileCatchesTabFragment);
}
