/*
 * Declares the method Hilt calls to inject an AccountFragment's dependencies.
 */
package no.melbetra.app.ui.account;

public interface AccountFragment_GeneratedInjector {
  void injectAccountFragment(AccountFragment accountFragment);
}
