/*
 * Entry point through which the dependency component injects the base onboarding fragment's
 * members.
 */
package no.melbetra.app.ui.onboarding;

public interface BaseOnboardingFragment_GeneratedInjector {
  void injectBaseOnboardingFragment(BaseOnboardingFragment baseOnboardingFragment);
}
