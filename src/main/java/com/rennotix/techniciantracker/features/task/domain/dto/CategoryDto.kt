/*
 * A category record whose id is required, while its code, description and name may be null.
 */
package com.rennotix.techniciantracker.features.task.domain.dto

data class CategoryDto(
    val code: String?,
    val description: String?,
    val id: Long,
    val name: String?
)
