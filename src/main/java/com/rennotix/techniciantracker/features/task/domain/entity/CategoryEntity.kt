package com.rennotix.techniciantracker.features.task.domain.entity

/**
 * Only id is non-null; code, description and name may be null.
 */
data class CategoryEntity(
    val code: String?,
    val description: String?,
    val id: Long,
    val name: String?
)
