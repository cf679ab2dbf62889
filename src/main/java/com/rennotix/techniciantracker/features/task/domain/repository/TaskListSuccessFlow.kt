package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.Task
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits one Success per list from upstream, including empty lists, and completes when upstream
 * completes. A fresh wrapper per collection; upstream exceptions pass through uncaught rather than
 * becoming Error.
 */
class TaskListSuccessFlow(private val upstream: Flow<List<Task>?>): Flow<Resource<List<Task>>> {
    override suspend fun collect(collector: FlowCollector<Resource<List<Task>>>) {
        upstream.collect(TaskListSuccessCollector(collector))
    }
}
