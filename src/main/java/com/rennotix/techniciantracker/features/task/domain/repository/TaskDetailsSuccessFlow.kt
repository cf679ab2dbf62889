/*
 * Turns a task-details flow into Success results by collecting upstream through a new
 * TaskDetailsSuccessCollector on each collection; it completes when upstream completes and lets
 * upstream exceptions pass through.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TaskDetailsSuccessFlow(private val upstream: Flow<TaskDetails>): Flow<Resource.Success<TaskDetails>> {
    override suspend fun collect(collector: FlowCollector<Resource.Success<TaskDetails>>) {
        upstream.collect(TaskDetailsSuccessCollector(collector))

    }
}
