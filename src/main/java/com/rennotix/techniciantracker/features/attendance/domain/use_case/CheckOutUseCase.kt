/*
 * Passes a check-out map and an optional attendance id straight to AttendanceRepository.checkOut,
 * returning the repository's Flow of Resource<Attendance> as is.
 */
package com.rennotix.techniciantracker.features.attendance.domain.use_case

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import com.rennotix.techniciantracker.features.attendance.domain.repository.AttendanceRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class CheckOutUseCase @Inject constructor(
    private val attendanceRepository: AttendanceRepository
) {

    /**
     * The id is nullable and forwarded unchecked, so what a null id means is decided by checkOut.
     */
    operator fun invoke(map: HashMap<String, Any>, id: Int?): Flow<Resource<Attendance>> {
        return attendanceRepository.checkOut(map, id)
    }
}
