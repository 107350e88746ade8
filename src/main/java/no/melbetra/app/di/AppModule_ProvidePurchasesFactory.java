/*
 * Dagger factory that yields the Purchases object. get pulls the Application from its provider on
 * each call and passes it to providePurchases. That method delegates to AppModule and throws if
 * the result is null. Each create call builds a new factory around the given provider.
 */
package no.melbetra.app.di;

import android.app.Application;

import com.revenuecat.purchases.Purchases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvidePurchasesFactory implements Factory<Purchases> {
  private final Provider<Application> applicationProvider;

  private AppModule_ProvidePurchasesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Purchases get() {
    return providePurchases(applicationProvider.get());
  }

  public static AppModule_ProvidePurchasesFactory create(Provider<Application> applicationProvider) {
    return new AppModule_ProvidePurchasesFactory(applicationProvider);
  }

  /**
   * This is usable without a provider when the Application is already at hand.
   */
  public static Purchases providePurchases(Application application) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePurchases(application));
  }
}
