/*
 * Holds the class-name string key for NotificationViewModel's KeyModule entry, and a field of that
 * type.
 */
package no.melbetra.app.ui.compose.notification;

public final class NotificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "no.melbetra.app.ui.compose.notification.NotificationViewModel";

  static NotificationViewModel keepFieldType;
}
