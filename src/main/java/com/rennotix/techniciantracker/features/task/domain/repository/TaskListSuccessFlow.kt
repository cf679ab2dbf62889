package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.Task
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits one Success per list from upstream, including empty lists, and completes when upstream
 * completes.
 */
class TaskListSuccessFlow(private val upstream: Flow<List<Task>>): Flow<Resource.Success<List<Task>>> {
    override suspend fun collect(collector: FlowCollector<Resource.Success<List<Task>>>) {
        upstream.collect(TaskListSuccessCollector(collector))
    }
}
