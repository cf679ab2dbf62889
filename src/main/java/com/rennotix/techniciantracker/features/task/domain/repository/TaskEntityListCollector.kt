/*
 * Receives lists of task rows, converts each row with toTask in order, and emits the resulting
 * Task list downstream.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.features.task.domain.entity.TaskEntity
import com.rennotix.techniciantracker.features.task.domain.entity.toTask
import com.rennotix.techniciantracker.features.task.domain.model.Task
import kotlinx.coroutines.flow.FlowCollector

class TaskEntityListCollector<T>(
    private val downstream: FlowCollector<List<Task>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // This cast checks only the list itself; element types are erased, so each element is
        // checked when map passes it to toTask.
        val typed = value as List<TaskEntity>
        // An empty list maps to an empty list, which is still emitted.
        downstream.emit(typed.map { it.toTask() })
    }
}
