/*
 * Creates the one Room database instance for the whole app, stored under the name
 * technician_tracker_database.
 */
package com.rennotix.techniciantracker.core.di

import android.content.Context
import androidx.room.Room
import com.rennotix.techniciantracker.core.data.local.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object LocalModule {

    @Provides
    @Singleton
    fun providesAppDatabase(
        @ApplicationContext app: Context
    ): AppDatabase {
        // When the schema version changes and no migration is given, Room drops and recreates the
        // tables, so locally stored rows are lost on such upgrades.
        return Room.databaseBuilder(
            app,
            AppDatabase::class.java,
            "technician_tracker_database"
        ).fallbackToDestructiveMigration().build()
    }

}
