/*
 * Wraps each nullable value it receives in a Resource.Error carrying the same fixed message, then
 * passes it downstream.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import kotlinx.coroutines.flow.FlowCollector

class ResourceErrorCollector<T>(
    private val downstream: FlowCollector<Resource.Error<T?>>,
    private val message: String
) : FlowCollector<T?> {

    /**
     * Null values are forwarded too, as the error's data.
     */
    override suspend fun emit(value: T?) {
        downstream.emit(Resource.Error(message, value))
    }
}
