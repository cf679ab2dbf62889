package com.rennotix.techniciantracker.features.attendance.di

import com.rennotix.techniciantracker.features.attendance.domain.repository.AttendanceRepository
import com.rennotix.techniciantracker.features.attendance.domain.repository.AttendanceRepositoryImpl

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
interface RepoModule {
    @Binds
    @Singleton
    fun provideAttendanceRepositoryImpl(repository: AttendanceRepositoryImpl) : AttendanceRepository

}
