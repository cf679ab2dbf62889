/*
 * Supplies SaveLocationLocalUseCase instances by pairing a LocationShareRepository with an Android
 * Context. create stores the two providers. get asks each provider for a value, repository first
 * and then context, and hands both to newInstance, the one place that calls the constructor.
 */
package com.rennotix.techniciantracker.features.locationshare.domain.use_case;

import android.content.Context;

import com.rennotix.techniciantracker.features.locationshare.domain.repository.LocationShareRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveLocationLocalUseCase_Factory implements Factory<SaveLocationLocalUseCase> {
  private final Provider<LocationShareRepository> locationShareRepositoryProvider;

  /**
   * Which Context this yields depends on how the graph binds Context; nothing here narrows it to a
   * particular kind.
   */
  private final Provider<Context> contextProvider;

  public SaveLocationLocalUseCase_Factory(
      Provider<LocationShareRepository> locationShareRepositoryProvider,
      Provider<Context> contextProvider) {
    this.locationShareRepositoryProvider = locationShareRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SaveLocationLocalUseCase get() {
    // Nothing is cached here, so each call produces a new use case.
    return newInstance(locationShareRepositoryProvider.get(), contextProvider.get());
  }

  public static SaveLocationLocalUseCase_Factory create(
      Provider<LocationShareRepository> locationShareRepositoryProvider,
      Provider<Context> contextProvider) {
    return new SaveLocationLocalUseCase_Factory(locationShareRepositoryProvider, contextProvider);
  }

  public static SaveLocationLocalUseCase newInstance(
      LocationShareRepository locationShareRepository, Context context) {
    return new SaveLocationLocalUseCase(locationShareRepository, context);
  }
}
