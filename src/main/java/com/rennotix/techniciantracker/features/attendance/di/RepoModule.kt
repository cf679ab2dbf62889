/*
 * Binds the AttendanceRepository interface to AttendanceRepositoryImpl as a singleton, so any
 * class asking for the interface receives that one implementation. Hilt must be able to construct
 * AttendanceRepositoryImpl itself.
 */
package com.rennotix.techniciantracker.features.attendance.di

import com.rennotix.techniciantracker.features.attendance.domain.repository.AttendanceRepository
import com.rennotix.techniciantracker.features.attendance.domain.repository.AttendanceRepositoryImpl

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
    fun provideAttendanceRepositoryImpl(repository: AttendanceRepositoryImpl) : AttendanceRepository

}
