/*
 * Builds a LocationShareRepositoryImpl from a GeotagDao and a GeotagApi. The graph calls create
 * once with two providers. Each get then pulls a value from both providers and passes them to
 * newInstance, which runs the constructor.
 */
package com.rennotix.techniciantracker.features.locationshare.domain.repository;

import com.rennotix.techniciantracker.features.locationshare.domain.data.GeotagApi;
import com.rennotix.techniciantracker.features.locationshare.domain.data.GeotagDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationShareRepositoryImpl_Factory implements Factory<LocationShareRepositoryImpl> {
  private final Provider<GeotagDao> geotagDaoProvider;

  private final Provider<GeotagApi> geotagApiProvider;

  public LocationShareRepositoryImpl_Factory(Provider<GeotagDao> geotagDaoProvider,
      Provider<GeotagApi> geotagApiProvider) {
    this.geotagDaoProvider = geotagDaoProvider;
    this.geotagApiProvider = geotagApiProvider;
  }

  @Override
  public LocationShareRepositoryImpl get() {
    // Both providers are read on every call, so whether the dao and api are shared depends on
    // their own bindings, not on this factory.
    return newInstance(geotagDaoProvider.get(), geotagApiProvider.get());
  }

  public static LocationShareRepositoryImpl_Factory create(Provider<GeotagDao> geotagDaoProvider,
      Provider<GeotagApi> geotagApiProvider) {
    return new LocationShareRepositoryImpl_Factory(geotagDaoProvider, geotagApiProvider);
  }

  /**
   * Static, so code that already holds the dao and api can build the repository without a factory
   * instance.
   */
  public static LocationShareRepositoryImpl newInstance(GeotagDao geotagDao, GeotagApi geotagApi) {
    return new LocationShareRepositoryImpl(geotagDao, geotagApi);
  }
}
