/*
 * Supplies the location-sharing data sources to the app-wide Hilt graph: the Room DAO taken from
 * the shared AppDatabase and the HTTP client that Retrofit builds from the GeotagApi interface,
 * each created once and then reused.
 */
package com.rennotix.techniciantracker.features.locationshare.di

import com.rennotix.techniciantracker.core.data.local.AppDatabase
import com.rennotix.techniciantracker.features.locationshare.domain.data.GeotagApi
import com.rennotix.techniciantracker.features.locationshare.domain.data.GeotagDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object LocationShareModule {
    @Provides
    @Singleton
    fun provideGeotagDao(appDatabase: AppDatabase): GeotagDao = appDatabase.geoTagDao()

    @Provides
    @Singleton
    fun provideGeoTagApi(retrofit: Retrofit): GeotagApi = retrofit.create(GeotagApi::class.java)

}
