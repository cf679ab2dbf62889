/*
 * Every task list the source emits is forwarded downstream as a Resource.Error with this
 * instance's fixed message, one for one.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.Task

import kotlinx.coroutines.flow.FlowCollector

internal class TaskListErrorCollector2(
    private val collector: FlowCollector<Resource<List<Task>>>,
    private val message: String
) : FlowCollector<List<Task>?> {
    override suspend fun emit(value: List<Task>?) {
        // A null list is passed on as null data, and nothing is filtered or dropped.
        collector.emit(Resource.Error(message = message, data = value))
    }
}
