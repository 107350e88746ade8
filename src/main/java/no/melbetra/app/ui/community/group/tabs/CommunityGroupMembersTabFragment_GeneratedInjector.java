/*
 * Declares the method Hilt calls to inject a CommunityGroupMembersTabFragment's dependencies.
 */
package no.melbetra.app.ui.community.group.tabs;

public interface CommunityGroupMembersTabFragment_GeneratedInjector {
  void injectCommunityGroupMembersTabFragment(
      CommunityGroupMembersTabFragment communityGroupMembersTabFragment);
}
