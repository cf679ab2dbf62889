/*
 * Carries a carrier type's id and name as read from JSON; either may be null.
 */
package com.rennotix.techniciantracker.features.task.domain.dto

import com.google.gson.annotations.SerializedName

data class CarrierTypeDto(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?
)
