/*
 * Adapts a Status-list collector to accept StatusEntity lists, converting each list before
 * forwarding it.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.features.task.domain.entity.StatusEntity
import com.rennotix.techniciantracker.features.task.domain.entity.toDomain
import com.rennotix.techniciantracker.features.task.domain.model.Status

import kotlinx.coroutines.flow.FlowCollector

class StatusEntityListCollector(
    private val collector: FlowCollector<List<Status>>
) : FlowCollector<List<StatusEntity>> {
    /**
     * map keeps element order, and an empty list is forwarded as an empty list.
     */
    override suspend fun emit(value: List<StatusEntity>) =
        collector.emit(value.map { it.toDomain() })
}
