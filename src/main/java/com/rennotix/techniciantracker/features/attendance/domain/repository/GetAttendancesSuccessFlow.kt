/*
 * Presents a stream of attendance lists as a flow of success results. Each collection collects the
 * source anew and wraps every list through GetAttendancesSuccessCollector, with no caching between
 * collections.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetAttendancesSuccessFlow(private val source: Flow<List<Attendance>>) : Flow<Resource.Success<List<Attendance>>> {
    override suspend fun collect(collector: FlowCollector<Resource.Success<List<Attendance>>>) {
       source.collect(GetAttendancesSuccessCollector(collector))
    }
}
