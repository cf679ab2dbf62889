/*
 * Binds the UserPreference interface to UserPreferenceImpl in the app-wide Hilt component, so
 * every injection of UserPreference receives one shared UserPreferenceImpl instance.
 */
package com.rennotix.techniciantracker.core.di

import com.rennotix.techniciantracker.features.preference.UserPreference
import com.rennotix.techniciantracker.features.preference.UserPreferenceImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface AppModule {

    @Binds
    @Singleton
    fun provideUserPreferenceImpl(
        userPreferenceImpl: UserPreferenceImpl
    ): UserPreference
}
