/*
 * Forwards every value it receives downstream wrapped as Resource.Success, with no filtering and
 * no message.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import kotlinx.coroutines.flow.FlowCollector

class GetAttendancesSuccessCollector<T>(private val collector:FlowCollector<Resource.Success<T>>):FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(Resource.Success(value))
    }
}
