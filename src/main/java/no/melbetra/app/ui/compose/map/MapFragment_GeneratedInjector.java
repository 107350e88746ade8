/*
 * Declares the hook through which Dagger fills the injected members of a MapFragment.
 */
package no.melbetra.app.ui.compose.map;

public interface MapFragment_GeneratedInjector {
  void injectMapFragment(MapFragment mapFragment);
}
