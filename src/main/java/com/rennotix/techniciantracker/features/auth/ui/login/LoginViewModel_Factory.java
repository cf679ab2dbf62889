/*
 * Builds LoginViewModel from a LoginUseCase provider and a UserPreference provider. create stores
 * them, get resolves both on every call, and newInstance passes them to the constructor in that
 * order. No instance is kept, so each get yields a new view model.
 */
package com.rennotix.techniciantracker.features.auth.ui.login;

import com.rennotix.techniciantracker.features.auth.domain.use_case.LoginUseCase;
import com.rennotix.techniciantracker.features.preference.UserPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<UserPreference> userPreferenceProvider;

  public LoginViewModel_Factory(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<UserPreference> userPreferenceProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public LoginViewModel get() {
    // Both providers are called again on each get. Any sharing of the use case or preferences
    // comes from the providers, not from this factory.
    return newInstance(loginUseCaseProvider.get(), userPreferenceProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<UserPreference> userPreferenceProvider) {
    return new LoginViewModel_Factory(loginUseCaseProvider, userPreferenceProvider);
  }

  /**
   * Lets a caller with both dependencies in hand build the view model without providers.
   */
  public static LoginViewModel newInstance(LoginUseCase loginUseCase,
      UserPreference userPreference) {
    return new LoginViewModel(loginUseCase, userPreference);
  }
}
