/*
 * Wraps each received value in an error result with the constructor's message and emits it,
 * suspending until the downstream collector has accepted it.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import kotlinx.coroutines.flow.FlowCollector

class ErrorMappingCollector3<T : Any>(
    private val collector: FlowCollector<Resource.Error<T>>,
    private val message: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(value = Resource.Error(message = message, data = value))
    }
}
