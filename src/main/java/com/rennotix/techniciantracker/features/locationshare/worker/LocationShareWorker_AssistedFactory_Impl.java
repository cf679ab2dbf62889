/*
 * Implements the worker's assisted factory by delegating to LocationShareWorker_Factory. The
 * runtime Context and WorkerParameters arrive in create and are forwarded unchanged to the
 * delegate's get, which adds the injected sync use case.
 */
package com.rennotix.techniciantracker.features.locationshare.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LocationShareWorker_AssistedFactory_Impl implements LocationShareWorker_AssistedFactory {
  private final LocationShareWorker_Factory delegateFactory;

  LocationShareWorker_AssistedFactory_Impl(LocationShareWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LocationShareWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<LocationShareWorker_AssistedFactory> create(
      LocationShareWorker_Factory delegateFactory) {
    // Wraps one implementation instance in a provider, so every lookup returns that same object.
    return InstanceFactory.create(new LocationShareWorker_AssistedFactory_Impl(delegateFactory));
  }
}
