/*
 * Holds the fully qualified view model class name, used as the binds entry's lazy key.
 */
package no.melbetra.app.ui.community.group;

public final class CommunityGroupViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CommunityGroupViewModel keepFieldType;

  public static String lazyClassKeyName = "no.melbetra.app.ui.community.group.CommunityGroupViewModel";
}
