/*
 * Presents optional task details as Resource.Error items, pairing each value with the message
 * passed in, by routing source through ResourceErrorCollectorSecond.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResourceErrorFlowSecond(
    private val source: Flow<TaskDetails?>,
    private val message: String
) : Flow<Resource.Error<TaskDetails?>> {
    /**
     * Returns only when source finishes; each value source emits, null or not, yields exactly one
     * error downstream.
     */
    override suspend fun collect(collector: FlowCollector<Resource.Error<TaskDetails?>>) {
        source.collect(
            ResourceErrorCollectorSecond(collector, message)
        )
    }
}
