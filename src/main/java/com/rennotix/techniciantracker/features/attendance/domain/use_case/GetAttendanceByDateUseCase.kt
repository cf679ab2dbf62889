/*
 * Looks up one attendance record for a date by delegating to
 * AttendanceRepository.getAttendanceByDate and returning its Flow of Resource<Attendance>.
 */
package com.rennotix.techniciantracker.features.attendance.domain.use_case

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import com.rennotix.techniciantracker.features.attendance.domain.repository.AttendanceRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetAttendanceByDateUseCase @Inject constructor(
    private val attendanceRepository: AttendanceRepository
) {

    /**
     * The date string is not parsed here, so its format must match what the repository expects.
     */
    operator fun invoke(date: String): Flow<Resource<Attendance>> {
        return attendanceRepository.getAttendanceByDate(date)
    }
}
