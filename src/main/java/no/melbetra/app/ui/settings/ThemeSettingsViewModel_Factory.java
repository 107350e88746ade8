/*
 * Creates ThemeSettingsViewModel objects for dependency injection: each get() asks both stored
 * providers for a value and passes the pair to newInstance, which calls the constructor. The
 * constructor is private, so factories come only from create, while newInstance lets callers that
 * already hold the dependencies skip the providers.
 */
package no.melbetra.app.ui.settings;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.utils.theme.ThemeController;
import no.melbetra.app.utils.theme.ThemePrefsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ThemeSettingsViewModel_Factory implements Factory<ThemeSettingsViewModel> {
  private final Provider<ThemePrefsRepository> repoProvider;

  private final Provider<ThemeController> themeControllerProvider;

  private ThemeSettingsViewModel_Factory(Provider<ThemePrefsRepository> repoProvider,
      Provider<ThemeController> themeControllerProvider) {
    this.repoProvider = repoProvider;
    this.themeControllerProvider = themeControllerProvider;
  }

  @Override
  public ThemeSettingsViewModel get() {
    // Providers are queried on every call, so whether the repository and controller are shared
    // depends on how they are scoped.
    return newInstance(repoProvider.get(), themeControllerProvider.get());
  }

  public static ThemeSettingsViewModel_Factory create(Provider<ThemePrefsRepository> repoProvider,
      Provider<ThemeController> themeControllerProvider) {
    return new ThemeSettingsViewModel_Factory(repoProvider, themeControllerProvider);
  }

  public static ThemeSettingsViewModel newInstance(ThemePrefsRepository repo,
      ThemeController themeController) {
    return new ThemeSettingsViewModel(repo, themeController);
  }
}
