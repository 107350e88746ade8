/*
 * Dagger factory that supplies a DimensionProvider by calling the singleton AppModule on every get
 * and throwing if the module returns null. It takes no dependencies, so create always hands out
 * one shared factory instance.
 */
package no.melbetra.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDimensionProviderFactory implements Factory<DimensionProvider> {
  @Override
  public DimensionProvider get() {
    return provideDimensionProvider();
  }

  public static AppModule_ProvideDimensionProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DimensionProvider provideDimensionProvider() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDimensionProvider());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialised on first access, which creates the shared instance lazily.
     */
    static final AppModule_ProvideDimensionProviderFactory INSTANCE = new AppModule_ProvideDimensionProviderFactory();
  }
}
