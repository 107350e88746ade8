/*
 * Entry point through which the dependency component injects the profile fragment's members.
 */
package no.melbetra.app.ui.profile;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
