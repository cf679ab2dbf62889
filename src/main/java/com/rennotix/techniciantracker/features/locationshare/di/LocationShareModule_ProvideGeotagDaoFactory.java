/*
 * Supplies the GeotagDao for Dagger by asking LocationShareModule for it from the AppDatabase,
 * resolving the database provider on each get() call.
 */
package com.rennotix.techniciantracker.features.locationshare.di;

import com.rennotix.techniciantracker.core.data.local.AppDatabase;
import com.rennotix.techniciantracker.features.locationshare.domain.data.GeotagDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationShareModule_ProvideGeotagDaoFactory implements Factory<GeotagDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public LocationShareModule_ProvideGeotagDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public GeotagDao get() {
    // Whether each call yields a new DAO depends on the module method and on how the database
    // provider is scoped.
    return provideGeotagDao(appDatabaseProvider.get());
  }

  public static LocationShareModule_ProvideGeotagDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new LocationShareModule_ProvideGeotagDaoFactory(appDatabaseProvider);
  }

  public static GeotagDao provideGeotagDao(AppDatabase appDatabase) {
    // A null DAO from the module method becomes a NullPointerException here instead of reaching
    // the places it is injected.
    return Preconditions.checkNotNullFromProvides(LocationShareModule.INSTANCE.provideGeotagDao(appDatabase));
  }
}
