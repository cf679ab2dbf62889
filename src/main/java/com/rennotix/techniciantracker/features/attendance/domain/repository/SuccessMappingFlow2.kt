/*
 * Adapts a source attendance flow into success results; collecting it collects the source, and
 * SuccessMappingCollector2 wraps each record, so an empty source yields nothing.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuccessMappingFlow2(
    private val flow: Flow<Attendance>,
) : Flow<Resource.Success<Attendance>> {
    override suspend fun collect(collector: FlowCollector<Resource.Success<Attendance>>) {
        flow.collect(SuccessMappingCollector2(collector))
    }
}
