/*
 * Declares the method Hilt calls to inject a CommunityGroupLeaderboardTabFragment's dependencies.
 */
package no.melbetra.app.ui.community.group.tabs;

public interface CommunityGroupLeaderboardTabFragment_GeneratedInjector {
  void injectCommunityGroupLeaderboardTabFragment(
      CommunityGroupLeaderboardTabFragment communityGroupLeaderboardTabFragment);
}
