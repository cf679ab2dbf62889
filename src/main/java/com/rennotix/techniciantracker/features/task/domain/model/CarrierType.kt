/*
 * Id and name pair, both nullable, compared by value.
 */
package com.rennotix.techniciantracker.features.task.domain.model

data class CarrierType(
    val id: Int?,
    val name: String?,
) {
}
