/*
 * Fills two fields of an already constructed LocationShareService rather than passing them to a
 * constructor. injectMembers resolves both providers and writes the values through the static
 * setters. Those setters also let a caller set one field alone.
 */
package com.rennotix.techniciantracker.features.locationshare;

import com.rennotix.techniciantracker.features.location.LocationClient;
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.SaveLocationLocalUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationShareService_MembersInjector implements MembersInjector<LocationShareService> {
  private final Provider<LocationClient> locationClientProvider;

  private final Provider<SaveLocationLocalUseCase> saveLocationLocalUseCaseProvider;

  public LocationShareService_MembersInjector(Provider<LocationClient> locationClientProvider,
      Provider<SaveLocationLocalUseCase> saveLocationLocalUseCaseProvider) {
    this.locationClientProvider = locationClientProvider;
    this.saveLocationLocalUseCaseProvider = saveLocationLocalUseCaseProvider;
  }

  public static MembersInjector<LocationShareService> create(
      Provider<LocationClient> locationClientProvider,
      Provider<SaveLocationLocalUseCase> saveLocationLocalUseCaseProvider) {
    return new LocationShareService_MembersInjector(locationClientProvider, saveLocationLocalUseCaseProvider);
  }

  @Override
  public void injectMembers(LocationShareService instance) {
    // The location client is set before the save use case. Each call fetches values from the
    // providers again, so injecting a second time replaces both fields.
    injectLocationClient(instance, locationClientProvider.get());
    injectSaveLocationLocalUseCase(instance, saveLocationLocalUseCaseProvider.get());
  }

  public static void injectLocationClient(LocationShareService instance,
      LocationClient locationClient) {
    // Writes the field directly, so the field must stay visible to this package and must not be
    // final.
    instance.locationClient = locationClient;
  }

  public static void injectSaveLocationLocalUseCase(LocationShareService instance,
      SaveLocationLocalUseCase saveLocationLocalUseCase) {
    instance.saveLocationLocalUseCase = saveLocationLocalUseCase;
  }
}
