/*
 * Creates StopLocationShareUseCase objects from one Context provider, in the same way as the start
 * factory. create wraps the provider, and get reads it and passes the value to newInstance.
 */
package com.rennotix.techniciantracker.features.locationshare.domain.use_case;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopLocationShareUseCase_Factory implements Factory<StopLocationShareUseCase> {
  private final Provider<Context> applicationContextProvider;

  public StopLocationShareUseCase_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public StopLocationShareUseCase get() {
    // A new use case results every time; the Context is whatever the graph binds.
    return newInstance(applicationContextProvider.get());
  }

  public static StopLocationShareUseCase_Factory create(
      Provider<Context> applicationContextProvider) {
    return new StopLocationShareUseCase_Factory(applicationContextProvider);
  }

  public static StopLocationShareUseCase newInstance(Context applicationContext) {
    return new StopLocationShareUseCase(applicationContext);
  }
}
