/*
 * Declares the hook through which a NotificationFragment instance receives its injected fields.
 */
package no.melbetra.app.ui.compose.notification;

public interface NotificationFragment_GeneratedInjector {
  void injectNotificationFragment(NotificationFragment notificationFragment);
}
