/*
 * Maps a flow of stored task-details rows to a flow of TaskDetails models, one model per row, via
 * TaskDetailsCollector.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.features.task.domain.entity.TaskDetailsEntity
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TaskDetailsFlow(
    private val source: Flow<TaskDetailsEntity>
) : Flow<TaskDetails> {
    /**
     * T is inferred as TaskDetailsEntity from source's element type, so the cast inside the
     * collector matches what source emits.
     */
    override suspend fun collect(collector: FlowCollector<TaskDetails>) {
        source.collect(
            TaskDetailsCollector(collector)
        )
    }
}
