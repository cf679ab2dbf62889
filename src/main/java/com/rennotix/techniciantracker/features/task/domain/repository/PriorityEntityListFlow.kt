/*
 * Presents a flow of PriorityEntity lists as a flow of Priority lists, and nothing runs until it
 * is collected.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.features.task.domain.entity.PriorityEntity
import com.rennotix.techniciantracker.features.task.domain.model.Priority

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PriorityEntityListFlow(
    private val upstream: Flow<List<PriorityEntity>>
) : Flow<List<Priority>> {
    /**
     * Every collect call collects upstream anew through a fresh converting collector.
     */
    override suspend fun collect(collector: FlowCollector<List<Priority>>) =
        upstream.collect(PriorityEntityListCollector(collector))
}
