/*
 * Builds SplashViewModel instances from a UserPreference provider. The get method resolves the
 * provider on each call and hands the result to newInstance, while create wraps a provider in a
 * new factory.
 */
package com.rennotix.techniciantracker.splash;

import com.rennotix.techniciantracker.features.preference.UserPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<UserPreference> userPreferenceProvider;

  public SplashViewModel_Factory(Provider<UserPreference> userPreferenceProvider) {
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public SplashViewModel get() {
    return newInstance(userPreferenceProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<UserPreference> userPreferenceProvider) {
    return new SplashViewModel_Factory(userPreferenceProvider);
  }

  /**
   * Lets callers construct the view model directly when they already hold a UserPreference.
   */
  public static SplashViewModel newInstance(UserPreference userPreference) {
    return new SplashViewModel(userPreference);
  }
}
