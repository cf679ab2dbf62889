/*
 * Supplies app-wide singletons that come from library factories: a Gson instance, the fused
 * location client, a Geocoder and the Play app-update manager. Each one is created once, and those
 * that need a context get the application context.
 */
package com.rennotix.techniciantracker.core.di

import android.content.Context
import android.location.Geocoder
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModuleNonImpl {

    @Provides
    @Singleton
    fun provideGson(): Gson {
        return Gson()
    }

    @Provides
    @Singleton
    fun provideLocationService(@ApplicationContext applicationContext: Context): FusedLocationProviderClient {
        // Uses the application context rather than an Activity, so the single shared client
        // outlives any one screen.
        return LocationServices.getFusedLocationProviderClient(applicationContext)
    }

    @Provides
    @Singleton
    fun provideGeocoder(@ApplicationContext applicationContext: Context): Geocoder {
        // Geocoder(Context) uses the device's default locale at the moment this single instance is
        // created.
        return Geocoder(applicationContext)
    }

    @Provides
    @Singleton
    fun provideAppUpdateManager(
        @ApplicationContext context: Context
    ): AppUpdateManager {
        return AppUpdateManagerFactory.create(context)
    }
}
