/*
 * Adapts a stream of stored task details into Error resources, each carrying both a fixed message
 * and the current data.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import kotlinx.coroutines.flow.FlowCollector

/**
 * message is fixed at construction and may be null.
 */
class TaskDetailsErrorCollector(
    private val downstream: FlowCollector<Resource.Error<TaskDetails>>,
    private val message: String?
) : FlowCollector<TaskDetails?> {
    override suspend fun emit(value: TaskDetails?) {
        // Every value, null included, becomes an Error with the same message.
        downstream.emit(Resource.Error(message, value))
    }
}
