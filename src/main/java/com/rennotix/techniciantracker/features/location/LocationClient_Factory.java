/*
 * Creates LocationClient objects for Dagger from a Context and a FusedLocationProviderClient,
 * resolving both providers on every get() call and handing them to newInstance.
 */
package com.rennotix.techniciantracker.features.location;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationClient_Factory implements Factory<LocationClient> {
  private final Provider<Context> contextProvider;

  private final Provider<FusedLocationProviderClient> clientProvider;

  public LocationClient_Factory(Provider<Context> contextProvider,
      Provider<FusedLocationProviderClient> clientProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public LocationClient get() {
    // The Context is resolved before the location client, and both are fetched again from their
    // providers each time this runs.
    return newInstance(contextProvider.get(), clientProvider.get());
  }

  public static LocationClient_Factory create(Provider<Context> contextProvider,
      Provider<FusedLocationProviderClient> clientProvider) {
    return new LocationClient_Factory(contextProvider, clientProvider);
  }

  /**
   * Direct construction with no null checks, for callers that already hold both values.
   */
  public static LocationClient newInstance(Context context,
      FusedLocationProviderClient client) {
    return new LocationClient(context, client);
  }
}
