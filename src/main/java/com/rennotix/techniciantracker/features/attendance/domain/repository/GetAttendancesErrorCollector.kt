/*
 * Forwards every value it receives downstream as a Resource.Error with the same fixed message, so
 * the data travels with the error.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import kotlinx.coroutines.flow.FlowCollector

class GetAttendancesErrorCollector<T>(private val collector: FlowCollector<Resource.Error<T>>,private val message:String):FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(Resource.Error(message,value))
    }
}
