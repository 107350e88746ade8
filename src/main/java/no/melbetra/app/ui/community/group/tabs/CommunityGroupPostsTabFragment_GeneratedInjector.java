/*
 * Declares the method Hilt calls to inject a CommunityGroupPostsTabFragment's dependencies.
 */
package no.melbetra.app.ui.community.group.tabs;

public interface CommunityGroupPostsTabFragment_GeneratedInjector {
  void injectCommunityGroupPostsTabFragment(
      CommunityGroupPostsTabFragment communityGroupPostsTabFragment);
}
