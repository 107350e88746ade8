/*
 * Declares the method through which the dependency graph fills the injected members of
 * PublicProfileFragment.
 */
package no.melbetra.app.ui.profile.shared;

public interface PublicProfileFragment_GeneratedInjector {
  void injectPublicProfileFragment(PublicProfileFragment publicProfileFragment);
}
