/*
 * Hilt module in the singleton component. It supplies one AttendanceApi built from the shared
 * Retrofit instance and one AttendanceDao taken from AppDatabase, so every injection point shares
 * the same HTTP setup and database.
 */
package com.rennotix.techniciantracker.features.attendance.di

import com.rennotix.techniciantracker.core.data.local.AppDatabase
import com.rennotix.techniciantracker.features.attendance.data.AttendanceApi
import com.rennotix.techniciantracker.features.attendance.data.AttendanceDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AttendanceModule {

    @Singleton
    @Provides
    fun provideAttendanceApi(retrofit: Retrofit) : AttendanceApi = retrofit.create(AttendanceApi::class.java)

    @Provides
    @Singleton
    fun provideAttendanceDao(appDatabase: AppDatabase): AttendanceDao = appDatabase.attendanceDao()

}
