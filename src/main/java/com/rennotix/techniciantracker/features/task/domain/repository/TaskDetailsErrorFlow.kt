/*
 * Adapts a nullable task-details flow into error results: each upstream value goes to a
 * TaskDetailsErrorCollector built with this collector and message, so collection ends when
 * upstream ends.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TaskDetailsErrorFlow(private val upstream: Flow<TaskDetails?>,private val message: String?): Flow<Resource.Error<TaskDetails>> {
    override suspend fun collect(collector: FlowCollector<Resource.Error<TaskDetails>>) {
        upstream.collect(TaskDetailsErrorCollector(collector, message))

    }
}
