package com.rennotix.techniciantracker.features.task.domain.dto

import com.rennotix.techniciantracker.features.task.domain.entity.PriorityEntity

/**
 * Arguments are positional, so PriorityEntity must declare code, description, id and name in this
 * order.
 */
fun PriorityDto.toEntity() = PriorityEntity(
    code,
    description,
    id,
    name
)
