/*
 * Adapts a flow of stored task-row lists into a flow of Task model lists, converting each emitted
 * list element by element, with an extension for call sites.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.features.task.domain.entity.TaskEntity
import com.rennotix.techniciantracker.features.task.domain.model.Task
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TaskEntityListFlow(
    private val source: Flow<List<TaskEntity>>
) : Flow<List<Task>> {
    /**
     * Each collect collects source anew; T is inferred as List<TaskEntity>, the element type of
     * source.
     */
    override suspend fun collect(collector: FlowCollector<List<Task>>) {
        source.collect(
            TaskEntityListCollector(collector)
        )
    }
}

/** Maps each stored list of task rows to Task models, through TaskEntityListFlow. */
fun Flow<List<TaskEntity>>.toTaskListFlow(): Flow<List<Task>> = TaskEntityListFlow(this)
