/*
 * Makes Hilt answer every TaskRepository request with one app-wide TaskRepositoryImpl instance.
 */
package com.rennotix.techniciantracker.features.task.di

import com.rennotix.techniciantracker.features.task.domain.repository.TaskRepository
import com.rennotix.techniciantracker.features.task.domain.repository.TaskRepositoryImpl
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
    fun provideTaskRepositoryImpl(
        repository: TaskRepositoryImpl
    ): TaskRepository
}
