/*
 * Copies a CarrierTypeDto into the CarrierType model field for field, nulls included.
 */
package com.rennotix.techniciantracker.features.task.domain.dto

import com.rennotix.techniciantracker.features.task.domain.model.CarrierType

fun CarrierTypeDto.toModel() = CarrierType(
    id, name
)
