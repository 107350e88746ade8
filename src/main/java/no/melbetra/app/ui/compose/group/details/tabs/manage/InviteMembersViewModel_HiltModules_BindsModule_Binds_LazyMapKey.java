/*
 * Gives the BindsModule map entry its key as the view model's fully qualified class name string.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage;

public final class InviteMembersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "no.melbetra.app.ui.compose.group.details.tabs.manage.InviteMembersViewModel";

  static InviteMembersViewModel keepFieldType;
}
