/*
 * Entry point through which the dependency component injects the post edit fragment's members.
 */
package no.melbetra.app.ui.compose.post.edit;

public interface PostEditFragment_GeneratedInjector {
  void injectPostEditFragment(PostEditFragment postEditFragment);
}
