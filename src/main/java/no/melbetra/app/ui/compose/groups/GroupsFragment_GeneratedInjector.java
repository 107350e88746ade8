/*
 * Declares the hook through which Dagger fills the injected members of a GroupsFragment.
 */
package no.melbetra.app.ui.compose.groups;

public interface GroupsFragment_GeneratedInjector {
  void injectGroupsFragment(GroupsFragment groupsFragment);
}
