/*
 * Builds ScanViewModel instances for Dagger from a single CatchDataSource provider captured by
 * create. Each get call asks the provider again and passes the result to newInstance, so any
 * sharing of the data source comes from the provider's own scoping.
 */
package no.melbetra.app.ui.compose.scan.scan;

import dagger.internal.Factory;
import dagger.internal.Provider;

import no.melbetra.app.firestore.datasource.user.CatchDataSource;

public final class ScanViewModel_Factory implements Factory<ScanViewModel> {
  private final Provider<CatchDataSource> catchDataSourceProvider;

  private ScanViewModel_Factory(Provider<CatchDataSource> catchDataSourceProvider) {
    this.catchDataSourceProvider = catchDataSourceProvider;
  }

  @Override
  public ScanViewModel get() {
    // The provider is queried per call rather than once in the constructor.
    return newInstance(catchDataSourceProvider.get());
  }

  public static ScanViewModel_Factory create(Provider<CatchDataSource> catchDataSourceProvider) {
    return new ScanViewModel_Factory(catchDataSourceProvider);
  }

  public static ScanViewModel newInstance(CatchDataSource catchDataSource) {
    return new ScanViewModel(catchDataSource);
  }
}
