/*
 * Declares the method through which the dependency graph fills the injected members of
 * CatchDetailsFragment.
 */
package no.melbetra.app.ui.profile.catch_details;

public interface CatchDetailsFragment_GeneratedInjector {
  void injectCatchDetailsFragment(CatchDetailsFragment catchDetailsFragment);
}
