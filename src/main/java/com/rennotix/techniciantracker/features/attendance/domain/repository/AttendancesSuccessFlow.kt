/*
 * Turns a stream of attendance lists into Success resources, one for each list, in the order
 * source delivers them.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AttendancesSuccessFlow(
    private val source: Flow<List<Attendance>>
) : Flow<Resource.Success<List<Attendance>>> {

    /**
     * Nothing is filtered or buffered, so each list is wrapped and emitted as soon as source
     * delivers it.
     */
    override suspend fun collect(collector: FlowCollector<Resource.Success<List<Attendance>>>) {
        source.collect(object : FlowCollector<List<Attendance>> {
            override suspend fun emit(value: List<Attendance>) {
                collector.emit(Resource.Success(value))
            }
        })
    }
}
