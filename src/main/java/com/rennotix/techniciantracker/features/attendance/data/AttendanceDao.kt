/*
 * Room access to the locally cached attendances table. Reads return Flows that emit again whenever
 * the table changes, and inserts suspend. insertAll replaces rows with the same primary key, so a
 * list refreshed from the server overwrites the cached copies.
 */
package com.rennotix.techniciantracker.features.attendance.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rennotix.techniciantracker.features.attendance.domain.entity.AttendanceEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface AttendanceDao {
    @Query("SELECT * FROM attendances")
    fun queryAll(): Flow<List<AttendanceEntity>>

    /**
     * Only month and year are compared. monthYear must be a date string SQLite can parse, such as
     * YYYY-MM-DD; otherwise STRFTIME yields NULL and no row matches.
     */
    @Query("SELECT * FROM attendances WHERE STRFTIME('%m-%Y', created_at) = STRFTIME('%m-%Y', :monthYear)")
    fun getAttendanceByMonthYear(monthYear: String): Flow<List<AttendanceEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<AttendanceEntity>)

    /**
     * Uses Room's default ABORT strategy, so inserting an id that already exists fails, unlike
     * insertAll.
     */
    @Insert
    suspend fun insert(item: AttendanceEntity)

    /**
     * The Flow emits null while no row has that date.
     */
    @Query("SELECT * FROM attendances WHERE date = :date")
    fun getAttendanceByDate(date: String): Flow<AttendanceEntity?>
}
