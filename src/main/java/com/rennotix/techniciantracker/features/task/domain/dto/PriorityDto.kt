/*
 * A priority record where only the id is guaranteed to be present.
 */
package com.rennotix.techniciantracker.features.task.domain.dto

data class PriorityDto(
    val code: String?,
    val description: String?,
    val id: Long,
    val name: String?
)
