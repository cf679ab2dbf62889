/*
 * Presents a flow of StatusEntity lists as a flow of Status lists, and nothing runs until it is
 * collected.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.features.task.domain.entity.StatusEntity
import com.rennotix.techniciantracker.features.task.domain.model.Status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StatusEntityListFlow(
    private val upstream: Flow<List<StatusEntity>>
) : Flow<List<Status>> {
    /**
     * Every collect call collects upstream anew through a fresh converting collector.
     */
    override suspend fun collect(collector: FlowCollector<List<Status>>) =
        upstream.collect(StatusEntityListCollector(collector))
}
