/*
 * Tells Hilt to satisfy AuthRepository requests with AuthRepositoryImpl, so callers depend only on
 * the interface.
 */
package com.rennotix.techniciantracker.features.auth.di

import com.rennotix.techniciantracker.features.auth.domain.repository.AuthRepository
import com.rennotix.techniciantracker.features.auth.domain.repository.AuthRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
interface RepoModule {
    /**
     * Binds needs no body because Hilt supplies the injected AuthRepositoryImpl itself, and
     * Singleton keeps one shared instance.
     */
    @Binds
    @Singleton
    fun provideAuthRepositoryImpl(
        repository: AuthRepositoryImpl
    ): AuthRepository
}
