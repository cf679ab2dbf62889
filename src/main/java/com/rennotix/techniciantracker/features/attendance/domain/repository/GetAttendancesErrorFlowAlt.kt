/*
 * Does the same relabelling as GetAttendancesErrorFlow. Each collection starts a fresh collection
 * of the source, and every attendance list reaches the downstream collector as an error result
 * carrying the given message.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetAttendancesErrorFlowAlt(private val source: Flow<List<Attendance>>,private val message:String) : Flow<Resource.Error<List<Attendance>>> {
    override suspend fun collect(collector: FlowCollector<Resource.Error<List<Attendance>>>) {
        source.collect(GetAttendancesErrorCollector(collector,message))
    }
}
