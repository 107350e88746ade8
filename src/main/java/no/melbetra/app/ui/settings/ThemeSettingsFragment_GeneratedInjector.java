/*
 * Declares how a ThemeSettingsFragment receives its injected dependencies.
 */
package no.melbetra.app.ui.settings;

public interface ThemeSettingsFragment_GeneratedInjector {
  void injectThemeSettingsFragment(ThemeSettingsFragment themeSettingsFragment);
}
