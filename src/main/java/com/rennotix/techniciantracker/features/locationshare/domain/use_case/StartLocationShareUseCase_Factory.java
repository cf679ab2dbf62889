/*
 * Creates StartLocationShareUseCase objects from a single Context provider. get reads the provider
 * and forwards the value to newInstance, which calls the constructor. create is the static entry
 * that builds the factory around the provider.
 */
package com.rennotix.techniciantracker.features.locationshare.domain.use_case;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartLocationShareUseCase_Factory implements Factory<StartLocationShareUseCase> {
  private final Provider<Context> applicationContextProvider;

  public StartLocationShareUseCase_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public StartLocationShareUseCase get() {
    // The provider is queried on each call, so every call returns a new use case.
    return newInstance(applicationContextProvider.get());
  }

  public static StartLocationShareUseCase_Factory create(
      Provider<Context> applicationContextProvider) {
    return new StartLocationShareUseCase_Factory(applicationContextProvider);
  }

  public static StartLocationShareUseCase newInstance(Context applicationContext) {
    return new StartLocationShareUseCase(applicationContext);
  }
}
