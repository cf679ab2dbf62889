/*
 * Produces SyncSharedLocationUseCase objects backed by a LocationShareRepository. The factory
 * holds a repository provider set through create. get fetches a repository and hands it to
 * newInstance, which runs the constructor. LocationShareWorker_Factory takes a provider of this
 * use case type when it builds each worker.
 */
package com.rennotix.techniciantracker.features.locationshare.domain.use_case;

import com.rennotix.techniciantracker.features.locationshare.domain.repository.LocationShareRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncSharedLocationUseCase_Factory implements Factory<SyncSharedLocationUseCase> {
  private final Provider<LocationShareRepository> locationShareRepositoryProvider;

  public SyncSharedLocationUseCase_Factory(
      Provider<LocationShareRepository> locationShareRepositoryProvider) {
    this.locationShareRepositoryProvider = locationShareRepositoryProvider;
  }

  @Override
  public SyncSharedLocationUseCase get() {
    // The repository provider is read on every call, and the use case itself is never cached here.
    return newInstance(locationShareRepositoryProvider.get());
  }

  public static SyncSharedLocationUseCase_Factory create(
      Provider<LocationShareRepository> locationShareRepositoryProvider) {
    return new SyncSharedLocationUseCase_Factory(locationShareRepositoryProvider);
  }

  public static SyncSharedLocationUseCase newInstance(
      LocationShareRepository locationShareRepository) {
    return new SyncSharedLocationUseCase(locationShareRepository);
  }
}
