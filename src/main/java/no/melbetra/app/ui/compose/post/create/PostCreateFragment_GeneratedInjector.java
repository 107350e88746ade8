/*
 * Declares the hook through which a PostCreateFragment instance receives its injected fields.
 */
package no.melbetra.app.ui.compose.post.create;

public interface PostCreateFragment_GeneratedInjector {
  void injectPostCreateFragment(PostCreateFragment postCreateFragment);
}
