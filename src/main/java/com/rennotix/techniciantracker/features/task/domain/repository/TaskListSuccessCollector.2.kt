package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.Task

import kotlinx.coroutines.flow.FlowCollector

internal class TaskListSuccessCollector(
    private val collector: FlowCollector<Resource<List<Task>>>): FlowCollector<List<Task>?> {
    /**
     * Null or empty lists still become Success; no value is ever mapped to Error here.
     */
    override suspend fun emit(value: List<Task>?) {
        collector.emit(Resource.Success(data = value))
    }
}
