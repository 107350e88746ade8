/*
 * Entry point through which the dependency component injects the post details fragment's members.
 */
package no.melbetra.app.ui.compose.post.details;

public interface PostDetailsFragment_GeneratedInjector {
  void injectPostDetailsFragment(PostDetailsFragment postDetailsFragment);
}
