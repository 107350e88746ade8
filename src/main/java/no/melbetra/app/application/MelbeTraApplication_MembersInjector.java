/*
 * Sets the unit-preference repository, theme-preference repository and theme controller on the
 * application object. create stores one provider per dependency; injectMembers then pulls one
 * value from each provider and passes it to the matching static setter, which writes the field.
 */
package no.melbetra.app.application;

import dagger.MembersInjector;
import dagger.internal.Provider;

import no.melbetra.app.utils.theme.ThemeController;
import no.melbetra.app.utils.theme.ThemePrefsRepository;
import no.melbetra.app.utils.units.UnitPrefsRepository;

/**
 * Copies three bindings into fields of MelbeTraApplication. The fields are assigned directly, so
 * they must stay non-private and non-final.
 */
public final class MelbeTraApplication_MembersInjector implements MembersInjector<MelbeTraApplication> {
  private final Provider<UnitPrefsRepository> unitPrefsRepositoryProvider;

  private final Provider<ThemePrefsRepository> themePrefsRepositoryProvider;

  private final Provider<ThemeController> themeControllerProvider;

  /**
   * Private, so create is the only way to get an instance.
   */
  private MelbeTraApplication_MembersInjector(
      Provider<UnitPrefsRepository> unitPrefsRepositoryProvider,
      Provider<ThemePrefsRepository> themePrefsRepositoryProvider,
      Provider<ThemeController> themeControllerProvider) {
    this.unitPrefsRepositoryProvider = unitPrefsRepositoryProvider;
    this.themePrefsRepositoryProvider = themePrefsRepositoryProvider;
    this.themeControllerProvider = themeControllerProvider;
  }

  public static MembersInjector<MelbeTraApplication> create(
      Provider<UnitPrefsRepository> unitPrefsRepositoryProvider,
      Provider<ThemePrefsRepository> themePrefsRepositoryProvider,
      Provider<ThemeController> themeControllerProvider) {
    return new MelbeTraApplication_MembersInjector(unitPrefsRepositoryProvider, themePrefsRepositoryProvider, themeControllerProvider);
  }

  @Override
  public void injectMembers(MelbeTraApplication instance) {
    // Fields are set in this fixed order, each from its own get call. Whether get returns a shared
    // instance or a new one depends on how the binding is scoped, not on this class.
    injectUnitPrefsRepository(instance, unitPrefsRepositoryProvider.get());
    injectThemePrefsRepository(instance, themePrefsRepositoryProvider.get());
    injectThemeController(instance, themeControllerProvider.get());
  }

  /**
   * Static, so a caller that already holds a value can set one field without constructing the
   * injector. A null argument is stored as is.
   */
  public static void injectUnitPrefsRepository(MelbeTraApplication instance,
      UnitPrefsRepository unitPrefsRepository) {
    instance.unitPrefsRepository = unitPrefsRepository;
  }

  public static void injectThemePrefsRepository(MelbeTraApplication instance,
      ThemePrefsRepository themePrefsRepository) {
    instance.themePrefsRepository = themePrefsRepository;
  }

  public static void injectThemeController(MelbeTraApplication instance,
      ThemeController themeController) {
    instance.themeController = themeController;
  }
}
