/*
 * Tells Hilt to hand out LocationShareRepositoryImpl wherever LocationShareRepository is
 * requested, as one app-wide instance. Binds needs no method body, because the implementation's
 * Inject constructor builds it.
 */
package com.rennotix.techniciantracker.features.locationshare.di

import com.rennotix.techniciantracker.features.locationshare.domain.repository.LocationShareRepository
import com.rennotix.techniciantracker.features.locationshare.domain.repository.LocationShareRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface RepoModule {

    @Binds
    @Singleton
    fun provideLocationShareRepositoryImpl(locationShareRepositoryImpl: LocationShareRepositoryImpl): LocationShareRepository
}
