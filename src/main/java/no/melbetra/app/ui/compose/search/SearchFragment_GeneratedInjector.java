/*
 * Entry point through which the dependency component injects the search fragment's members.
 */
package no.melbetra.app.ui.compose.search;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
