/*
 * Forwards each incoming value, null included, downstream as an error result tagged with the
 * message given at construction.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps T? -> Resource.Error<T?>
 */
class ResourceErrorCollectorThird<T>(
    private val downstream: FlowCollector<Resource.Error<T?>>,
    private val message: String
) : FlowCollector<T?> {

    /**
     * Suspension in the downstream collector carries back to the upstream emitter, so upstream
     * waits until the error is handled.
     */
    override suspend fun emit(value: T?) {
        downstream.emit(Resource.Error(message, value))
    }
}
