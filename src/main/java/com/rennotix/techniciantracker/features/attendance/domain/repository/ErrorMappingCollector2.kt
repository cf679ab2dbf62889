/*
 * Forwards each value it receives to the wrapped collector as an error result, pairing that value
 * with the message given at construction.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import kotlinx.coroutines.flow.FlowCollector

class ErrorMappingCollector2<T : Any>(
    private val collector: FlowCollector<Resource.Error<T>>,
    private val message: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(Resource.Error(message = message, data = value))
    }
}
