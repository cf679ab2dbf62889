/*
 * Wraps each value from an upstream flow in a success result and emits it to the downstream
 * collector.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import kotlinx.coroutines.flow.FlowCollector

class SuccessMappingCollector<T : Any>(
    private val collector: FlowCollector<Resource.Success<T>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(Resource.Success(value))
    }
}
