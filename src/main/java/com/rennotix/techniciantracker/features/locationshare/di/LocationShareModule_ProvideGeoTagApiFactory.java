/*
 * Supplies the GeotagApi for Dagger by handing the Retrofit instance from its provider to
 * LocationShareModule's provideGeoTagApi and rejecting a null result.
 */
package com.rennotix.techniciantracker.features.locationshare.di;

import com.rennotix.techniciantracker.features.locationshare.domain.data.GeotagApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LocationShareModule_ProvideGeoTagApiFactory implements Factory<GeotagApi> {
  private final Provider<Retrofit> retrofitProvider;

  public LocationShareModule_ProvideGeoTagApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GeotagApi get() {
    return provideGeoTagApi(retrofitProvider.get());
  }

  public static LocationShareModule_ProvideGeoTagApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new LocationShareModule_ProvideGeoTagApiFactory(retrofitProvider);
  }

  public static GeotagApi provideGeoTagApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // consumers never receive a null GeotagApi.
    return Preconditions.checkNotNullFromProvides(LocationShareModule.INSTANCE.provideGeoTagApi(retrofit));
  }
}
