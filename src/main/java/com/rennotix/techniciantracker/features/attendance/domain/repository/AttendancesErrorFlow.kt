/*
 * Turns a stream of attendance lists into Error resources that all carry one fixed message.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AttendancesErrorFlow(
    private val source: Flow<List<Attendance>>,
    private val message: String?
) : Flow<Resource.Error<List<Attendance>>> {

    /**
     * Each list from source is passed on as soon as it arrives, wrapped with the same message; a
     * null message stays null.
     */
    override suspend fun collect(collector: FlowCollector<Resource.Error<List<Attendance>>>) {
        source.collect(object : FlowCollector<List<Attendance>> {
            override suspend fun emit(value: List<Attendance>) {
                collector.emit(Resource.Error(message, value))
            }
        })
    }
}
