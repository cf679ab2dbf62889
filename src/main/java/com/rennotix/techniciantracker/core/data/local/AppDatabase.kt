package com.rennotix.techniciantracker.core.data.local

import androidx.room.RoomDatabase

import com.rennotix.techniciantracker.features.attendance.data.AttendanceDao
import com.rennotix.techniciantracker.features.locationshare.domain.data.GeotagDao
import com.rennotix.techniciantracker.features.task.data.CategoryDao
import com.rennotix.techniciantracker.features.task.data.PriorityDao
import com.rennotix.techniciantracker.features.task.data.StatusDao
import com.rennotix.techniciantracker.features.task.data.TaskDao

/**
 * Room generates the concrete class. Each abstract accessor hands out one DAO, so a new DAO needs
 * a matching accessor here.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun taskDao(): TaskDao
    abstract fun categoryDao(): CategoryDao
    abstract fun priorityDao(): PriorityDao
    abstract fun statusDao(): StatusDao
    abstract fun attendanceDao(): AttendanceDao
    abstract fun geoTagDao(): GeotagDao
}
