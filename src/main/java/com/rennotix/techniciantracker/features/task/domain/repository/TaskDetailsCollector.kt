/*
 * Converts each stored task-details row it receives into the TaskDetails model with toTaskDetails
 * and emits that model downstream.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.features.task.domain.entity.TaskDetailsEntity
import com.rennotix.techniciantracker.features.task.domain.entity.toTaskDetails
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import kotlinx.coroutines.flow.FlowCollector

class TaskDetailsCollector<T>(
    private val downstream: FlowCollector<TaskDetails>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value that is not a TaskDetailsEntity fails this cast with ClassCastException, which
        // ends the collection.
        downstream.emit((value as TaskDetailsEntity).toTaskDetails())
    }
}
