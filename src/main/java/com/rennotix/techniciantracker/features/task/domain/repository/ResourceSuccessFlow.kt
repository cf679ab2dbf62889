/*
 * Turns a flow of optional task details into a flow of Resource.Success items by collecting source
 * through ResourceSuccessCollector.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// helper flow wrappers — they conform to Flow<Resource.*>
class ResourceSuccessFlow(
    private val source: Flow<TaskDetails?>
) : Flow<Resource.Success<TaskDetails?>> {
    /**
     * The collector's T is TaskDetails? here, so a null from source becomes a success holding null
     * rather than an error.
     */
    override suspend fun collect(collector: FlowCollector<Resource.Success<TaskDetails?>>) {
        source.collect(
            ResourceSuccessCollector(collector)
        )
    }
}
