/*
 * Creates UnitsSettingsViewModel objects for dependency injection: each get() asks the repository
 * and catch data source providers for values and passes them to newInstance, which calls the
 * constructor. The constructor is private, so factories come only from create, while newInstance
 * serves callers that already hold both dependencies.
 */
package no.melbetra.app.ui.settings;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.datasource.user.CatchDataSource;
import no.melbetra.app.utils.units.UnitPrefsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class UnitsSettingsViewModel_Factory implements Factory<UnitsSettingsViewModel> {
  private final Provider<UnitPrefsRepository> repoProvider;

  private final Provider<CatchDataSource> cdsProvider;

  private UnitsSettingsViewModel_Factory(Provider<UnitPrefsRepository> repoProvider,
      Provider<CatchDataSource> cdsProvider) {
    this.repoProvider = repoProvider;
    this.cdsProvider = cdsProvider;
  }

  @Override
  public UnitsSettingsViewModel get() {
    // Both providers are queried per call, so sharing depends on how each dependency is scoped.
    return newInstance(repoProvider.get(), cdsProvider.get());
  }

  public static UnitsSettingsViewModel_Factory create(Provider<UnitPrefsRepository> repoProvider,
      Provider<CatchDataSource> cdsProvider) {
    return new UnitsSettingsViewModel_Factory(repoProvider, cdsProvider);
  }

  public static UnitsSettingsViewModel newInstance(UnitPrefsRepository repo, CatchDataSource cds) {
    return new UnitsSettingsViewModel(repo, cds);
  }
}
