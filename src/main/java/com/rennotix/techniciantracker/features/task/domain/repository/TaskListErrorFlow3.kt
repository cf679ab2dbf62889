/*
 * Turns a flow of nullable task lists into a flow of Resource.Error values by collecting the
 * source through TaskListErrorCollector3 with the given message.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.Task

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TaskListErrorFlow3(
    private val flow: Flow<List<Task>?>,
    private val message: String
): Flow<Resource<List<Task>>> {
    override suspend fun collect(collector: FlowCollector<Resource<List<Task>>>) {
        // Each collect call collects the source afresh and suspends until it finishes, and source
        // exceptions reach the caller uncaught.
        flow.collect(TaskListErrorCollector3(collector, message))
    }
}
