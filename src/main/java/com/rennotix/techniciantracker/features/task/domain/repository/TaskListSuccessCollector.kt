/*
 * Forwards each nullable value as Resource.Success, so a null from upstream becomes a Success
 * holding null, never an Error.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import kotlinx.coroutines.flow.FlowCollector

class TaskListSuccessCollector<T>(private val downstream: FlowCollector<Resource<T>>): FlowCollector<T?>{
    override suspend fun emit(value: T?) {
        downstream.emit(Resource.Success(value))

    }
}
