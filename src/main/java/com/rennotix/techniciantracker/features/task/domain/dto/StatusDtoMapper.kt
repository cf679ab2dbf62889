package com.rennotix.techniciantracker.features.task.domain.dto

import com.rennotix.techniciantracker.features.task.domain.entity.StatusEntity

/**
 * Copies each field into StatusEntity in its constructor's positional order.
 */
fun StatusDto.toEntity() = StatusEntity(
    code,
    description,
    id,
    name
)
