package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.Task

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TaskListSuccessFlow(
    private val flow: Flow<List<Task>?>
): Flow<Resource<List<Task>>> {
    /**
     * A fresh wrapper per collection; upstream exceptions pass through uncaught rather than
     * becoming Error.
     */
    override suspend fun collect(collector: FlowCollector<Resource<List<Task>>>) {
        flow.collect(TaskListSuccessCollector(collector))
    }
}
