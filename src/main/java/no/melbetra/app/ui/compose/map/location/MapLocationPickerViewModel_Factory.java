/*
 * Builds MapLocationPickerViewModel, which takes no dependencies; get delegates to newInstance,
 * and create returns one shared factory.
 */
package no.melbetra.app.ui.compose.map.location;

import dagger.internal.Factory;

public final class MapLocationPickerViewModel_Factory implements Factory<MapLocationPickerViewModel> {
  @Override
  public MapLocationPickerViewModel get() {
    return newInstance();
  }

  public static MapLocationPickerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapLocationPickerViewModel newInstance() {
    return new MapLocationPickerViewModel();
  }

  /**
   * Holds the single factory instance, which Java creates the first time this nested class is
   * accessed, when create is first called.
   */
  private static final class InstanceHolder {
    static final MapLocationPickerViewModel_Factory INSTANCE = new MapLocationPickerViewModel_Factory();
  }
}
