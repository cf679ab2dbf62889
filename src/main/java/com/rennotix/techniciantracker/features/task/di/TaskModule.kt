/*
 * Supplies the task feature's app-wide singletons: two Retrofit service proxies and four DAOs
 * taken from the shared AppDatabase. Hilt creates each one the first time it is injected and
 * reuses it afterwards.
 */
package com.rennotix.techniciantracker.features.task.di

import com.rennotix.techniciantracker.core.data.local.AppDatabase
import com.rennotix.techniciantracker.features.task.data.CategoryDao
import com.rennotix.techniciantracker.features.task.data.PriorityDao
import com.rennotix.techniciantracker.features.task.data.StatusDao
import com.rennotix.techniciantracker.features.task.data.TDSApi
import com.rennotix.techniciantracker.features.task.data.TaskApi
import com.rennotix.techniciantracker.features.task.data.TaskDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object TaskModule {
    /**
     * Takes the unqualified Retrofit binding, so TaskApi calls use whatever base URL and client
     * that instance was built with.
     */
    @Provides @Singleton
    fun provideTaskApi(retrofit: Retrofit): TaskApi  = retrofit.create(TaskApi::class.java)
    @Provides
    @Singleton fun provideTDSApi(@Named("TDS") retrofit: Retrofit): TDSApi  = retrofit.create(TDSApi::class.java)
    /**
     * Each DAO comes from the single injected database rather than being built here.
     */
    @Provides @Singleton fun provideTaskDao(appDatabase: AppDatabase): TaskDao = appDatabase.taskDao()
    @Provides @Singleton fun provideStatusDao(appDatabase: AppDatabase): StatusDao = appDatabase.statusDao()
    @Provides @Singleton fun providePriorityDao(appDatabase: AppDatabase): PriorityDao = appDatabase.priorityDao()
    @Provides @Singleton fun provideCategoryDao(appDatabase: AppDatabase): CategoryDao = appDatabase.categoryDao()
}
