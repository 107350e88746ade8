/*
 * Declares the method through which the dependency graph fills the injected members of
 * CatchDetailsEditFragment.
 */
package no.melbetra.app.ui.profile.catch_details;

public interface CatchDetailsEditFragment_GeneratedInjector {
  void injectCatchDetailsEditFragment(CatchDetailsEditFragment catchDetailsEditFragment);
}
