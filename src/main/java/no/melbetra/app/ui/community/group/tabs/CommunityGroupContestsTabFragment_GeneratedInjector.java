/*
 * Declares the method Hilt calls to inject a CommunityGroupContestsTabFragment's dependencies.
 */
package no.melbetra.app.ui.community.group.tabs;

public interface CommunityGroupContestsTabFragment_GeneratedInjector {
  void injectCommunityGroupContestsTabFragment(
      CommunityGroupContestsTabFragment communityGroupContestsTabFragment);
}
