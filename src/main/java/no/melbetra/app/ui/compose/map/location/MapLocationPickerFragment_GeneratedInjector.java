/*
 * Declares the hook through which a MapLocationPickerFragment instance receives its injected
 * fields.
 */
package no.melbetra.app.ui.compose.map.location;

public interface MapLocationPickerFragment_GeneratedInjector {
  void injectMapLocationPickerFragment(MapLocationPickerFragment mapLocationPickerFragment);
}
