/*
 * Declares the attendance contract, in which check-in, check-out and lookups by month or date each
 * return a Flow of Resource-wrapped results for callers to collect.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import kotlinx.coroutines.flow.Flow

interface AttendanceRepository {
    fun checkIn(map: HashMap<String, Any>): Flow<Resource<Attendance>>
    /**
     * The id is nullable, so the contract allows a check-out call without an id.
     */
    fun checkOut(map: HashMap<String, Any>, id: Int?): Flow<Resource<Attendance>>
    fun getAttendances(monthYear: String): Flow<Resource<List<Attendance>>>
    fun getAttendanceByDate(date: String): Flow<Resource<Attendance>>
}
