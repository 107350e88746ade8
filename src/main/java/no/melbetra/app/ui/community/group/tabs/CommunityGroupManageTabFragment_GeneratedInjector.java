/*
 * Declares the method Hilt calls to inject a CommunityGroupManageTabFragment's dependencies.
 */
package no.melbetra.app.ui.community.group.tabs;

public interface CommunityGroupManageTabFragment_GeneratedInjector {
  void injectCommunityGroupManageTabFragment(
      CommunityGroupManageTabFragment communityGroupManageTabFragment);
}
