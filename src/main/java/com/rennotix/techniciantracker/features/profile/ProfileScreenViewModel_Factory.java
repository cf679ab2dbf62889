/*
 * Builds ProfileScreenViewModel objects from a UserPreference provider. create stores the
 * provider, and get fetches a UserPreference and passes it to newInstance, which calls the
 * constructor.
 */
package com.rennotix.techniciantracker.features.profile;

import com.rennotix.techniciantracker.features.preference.UserPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileScreenViewModel_Factory implements Factory<ProfileScreenViewModel> {
  /**
   * It depends on the UserPreference interface, so any bound implementation can serve.
   */
  private final Provider<UserPreference> userPreferenceProvider;

  public ProfileScreenViewModel_Factory(Provider<UserPreference> userPreferenceProvider) {
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public ProfileScreenViewModel get() {
    // Each call builds a new view model, and nothing here caches it.
    return newInstance(userPreferenceProvider.get());
  }

  public static ProfileScreenViewModel_Factory create(
      Provider<UserPreference> userPreferenceProvider) {
    return new ProfileScreenViewModel_Factory(userPreferenceProvider);
  }

  public static ProfileScreenViewModel newInstance(UserPreference userPreference) {
    return new ProfileScreenViewModel(userPreference);
  }
}
