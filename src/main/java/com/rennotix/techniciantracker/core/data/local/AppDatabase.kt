/*
 * Declares the Room database holding tasks with their steps, categories, priorities and statuses,
 * plus attendance and geotag records. Room generates the concrete subclass, and callers reach the
 * tables through the abstract DAO getters. Entity fields of types that LatLngConverter handles are
 * stored through that converter.
 */
package com.rennotix.techniciantracker.core.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.rennotix.techniciantracker.features.attendance.data.AttendanceDao
import com.rennotix.techniciantracker.features.attendance.domain.entity.AttendanceEntity
import com.rennotix.techniciantracker.features.attendance.domain.entity.LatLngConverter
import com.rennotix.techniciantracker.features.locationshare.domain.data.GeotagDao
import com.rennotix.techniciantracker.features.locationshare.domain.entity.GeoTagEntity
import com.rennotix.techniciantracker.features.task.data.CategoryDao
import com.rennotix.techniciantracker.features.task.data.PriorityDao
import com.rennotix.techniciantracker.features.task.data.StatusDao
import com.rennotix.techniciantracker.features.task.data.TaskDao
import com.rennotix.techniciantracker.features.task.domain.entity.CategoryEntity
import com.rennotix.techniciantracker.features.task.domain.entity.PriorityEntity
import com.rennotix.techniciantracker.features.task.domain.entity.StatusEntity
import com.rennotix.techniciantracker.features.task.domain.entity.StepEntity
import com.rennotix.techniciantracker.features.task.domain.entity.TaskEntity

/**
 * Changing any listed entity requires raising version and supplying a migration or fallback;
 * otherwise opening an existing database fails.
 */
@Database(
    entities = [TaskEntity::class, StepEntity::class, CategoryEntity::class, PriorityEntity::class,
        StatusEntity::class, AttendanceEntity::class, GeoTagEntity::class],
    version = 1,
    exportSchema = false
)
/**
 * Registered on the database, so every entity and DAO here can use LatLngConverter's conversions.
 */
@TypeConverters(LatLngConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun taskDao(): TaskDao
    abstract fun categoryDao(): CategoryDao
    abstract fun priorityDao(): PriorityDao
    abstract fun statusDao(): StatusDao
    abstract fun attendanceDao(): AttendanceDao
    abstract fun geoTagDao(): GeotagDao
}
