/*
 * Declares the method Hilt calls to inject a CommunityCreatePostFragment's dependencies.
 */
package no.melbetra.app.ui.community.post;

public interface CommunityCreatePostFragment_GeneratedInjector {
  void injectCommunityCreatePostFragment(CommunityCreatePostFragment communityCreatePostFragment);
}
