/*
 * Wraps each received nullable value in Resource.Success and emits it to the downstream collector,
 * one success per value.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import kotlinx.coroutines.flow.FlowCollector

class ResourceSuccessCollector<T>(
    private val downstream: FlowCollector<Resource.Success<T>>
) : FlowCollector<T?> {

    /**
     * Null values pass through as successes too.
     */
    override suspend fun emit(value: T?) {
        downstream.emit(Resource.Success(value))
    }
}
