/*
 * Adapts a flow of attendance records into error results; each collect call collects the source
 * once and lets ErrorMappingCollector2 wrap every record with the stored message.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorMappingFlow2(
    private val flow: Flow<Attendance>,
    private val message: String,
) : Flow<Resource.Error<Attendance>> {
    override suspend fun collect(collector: FlowCollector<Resource.Error<Attendance>>) {
        flow.collect(ErrorMappingCollector2(collector, message))
    }
}
