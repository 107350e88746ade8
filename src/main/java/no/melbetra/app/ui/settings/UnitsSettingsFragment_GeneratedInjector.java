/*
 * Declares how a UnitsSettingsFragment receives its injected dependencies.
 */
package no.melbetra.app.ui.settings;

public interface UnitsSettingsFragment_GeneratedInjector {
  void injectUnitsSettingsFragment(UnitsSettingsFragment unitsSettingsFragment);
}
