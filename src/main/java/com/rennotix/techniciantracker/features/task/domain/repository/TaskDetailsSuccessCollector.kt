/*
 * Wraps each received value in Resource.Success and forwards it to downstream in order, with no
 * filtering or catching.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import kotlinx.coroutines.flow.FlowCollector

class TaskDetailsSuccessCollector<T>(private val downstream: FlowCollector<Resource.Success<T>>): FlowCollector<T>{
    override suspend fun emit(value: T) {
        downstream.emit(Resource.Success(value))

    }
}
