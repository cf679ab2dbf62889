/*
 * Adapts a Priority-list collector to accept PriorityEntity lists, converting each list before
 * forwarding it.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.features.task.domain.entity.PriorityEntity
import com.rennotix.techniciantracker.features.task.domain.entity.toDomain
import com.rennotix.techniciantracker.features.task.domain.model.Priority

import kotlinx.coroutines.flow.FlowCollector

class PriorityEntityListCollector(
    private val collector: FlowCollector<List<Priority>>
) : FlowCollector<List<PriorityEntity>> {
    /**
     * map keeps element order, and an empty list is forwarded as an empty list.
     */
    override suspend fun emit(value: List<PriorityEntity>) =
        collector.emit(value.map { it.toDomain() })
}
