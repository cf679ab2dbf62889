/*
 * Turns every nullable value into a Resource.Error holding the stored message and that value, and
 * emits it to the downstream collector.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import kotlinx.coroutines.flow.FlowCollector

class ResourceErrorCollectorSecond<T>(
    private val downstream: FlowCollector<Resource.Error<T?>>,
    private val message: String
) : FlowCollector<T?> {

    /**
     * Runs once per upstream value, suspending until the downstream collector has taken the error.
     */
    override suspend fun emit(value: T?) {
        downstream.emit(Resource.Error(message, value))
    }
}
