/*
 * Declares the single method that fills in a CommunityFragment's injected dependencies.
 */
package no.melbetra.app.ui.compose.community;

public interface CommunityFragment_GeneratedInjector {
  void injectCommunityFragment(CommunityFragment communityFragment);
}
