package com.rennotix.techniciantracker.features.task.domain.entity

import com.rennotix.techniciantracker.features.task.domain.model.Priority

data class PriorityEntity(
    val code: String?,
    val description: String?,
    val id: Long,
    val name: String?
)
/**
 * Straight field copy; null code, description or name pass through to Priority.
 */
fun PriorityEntity.toDomain(): Priority {
    return Priority(
        id = this.id,
        description = this.description,
        code = this.code,
        name = this.name
    )
}
