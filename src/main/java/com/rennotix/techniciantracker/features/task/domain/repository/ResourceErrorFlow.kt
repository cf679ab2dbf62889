/*
 * Re-exposes a flow of optional task details as a flow of Resource.Error items, each carrying one
 * fixed message and the original value.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResourceErrorFlow(
    private val source: Flow<TaskDetails?>,
    private val message: String
) : Flow<Resource.Error<TaskDetails?>> {
    /**
     * Each call to collect collects source anew through a new ResourceErrorCollector, so an
     * exception from source reaches the caller unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Resource.Error<TaskDetails?>>) {
        source.collect(
            ResourceErrorCollector(collector, message)
        )
    }
}
