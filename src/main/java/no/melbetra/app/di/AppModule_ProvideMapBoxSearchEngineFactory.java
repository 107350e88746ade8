/*
 * Dagger factory for the MapBox SearchEngine with no inputs. Both get and the static method call
 * AppModule each time and throw if the module returns null, while create always returns the single
 * holder instance.
 */
package no.melbetra.app.di;

import com.mapbox.search.SearchEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMapBoxSearchEngineFactory implements Factory<SearchEngine> {
  @Override
  public SearchEngine get() {
    return provideMapBoxSearchEngine();
  }

  public static AppModule_ProvideMapBoxSearchEngineFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchEngine provideMapBoxSearchEngine() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMapBoxSearchEngine());
  }

  private static final class InstanceHolder {
    /**
     * Created on first access of the holder class, not when the factory class loads.
     */
    static final AppModule_ProvideMapBoxSearchEngineFactory INSTANCE = new AppModule_ProvideMapBoxSearchEngineFactory();
  }
}
