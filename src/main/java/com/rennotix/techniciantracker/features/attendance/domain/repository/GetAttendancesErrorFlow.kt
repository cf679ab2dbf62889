/*
 * Presents a stream of attendance lists as a cold flow of error results. Each collection collects
 * the source again and relabels every list through GetAttendancesErrorCollector with the one
 * message.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetAttendancesErrorFlow(private val source: Flow<List<Attendance>>,private val message:String) : Flow<Resource.Error<List<Attendance>>> {
    override suspend fun collect(collector: FlowCollector<Resource.Error<List<Attendance>>>) {
        source.collect(GetAttendancesErrorCollector(collector,message))
    }
}
