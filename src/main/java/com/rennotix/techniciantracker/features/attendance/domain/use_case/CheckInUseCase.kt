/*
 * Forwards a check-in request, given as a key-value map, to AttendanceRepository.checkIn and
 * returns that Flow of Resource<Attendance> unchanged.
 */
package com.rennotix.techniciantracker.features.attendance.domain.use_case

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import com.rennotix.techniciantracker.features.attendance.domain.repository.AttendanceRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class CheckInUseCase @Inject constructor(
    private val attendanceRepository: AttendanceRepository
) {

    /**
     * The map goes to the repository as given, with no validation, so its keys must match what
     * checkIn reads.
     */
    operator fun invoke(map: HashMap<String, Any>): Flow<Resource<Attendance>> {
        return attendanceRepository.checkIn(map)
    }
}
