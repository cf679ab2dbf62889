/*
 * Fetches a month's attendance records by delegating to AttendanceRepository.getAttendances,
 * returning a Flow of Resource wrapping a List<Attendance>.
 */
package com.rennotix.techniciantracker.features.attendance.domain.use_case

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import com.rennotix.techniciantracker.features.attendance.domain.repository.AttendanceRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetAttendancesUseCase @Inject constructor(
    private val attendanceRepository: AttendanceRepository
) {

    /**
     * monthYear is forwarded without parsing or checking, so the repository alone defines its
     * format.
     */
    operator fun invoke(monthYear: String): Flow<Resource<List<Attendance>>> {
        return attendanceRepository.getAttendances(monthYear)
    }
}
