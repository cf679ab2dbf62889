package com.rennotix.techniciantracker.features.task.domain.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.rennotix.techniciantracker.features.task.domain.model.Priority

@Entity(tableName = "priority")
data class PriorityEntity(
    val code: String?,
    val description: String?,
    @PrimaryKey val id: Long,
    val name: String?
)
/**
 * Copies all four fields by name; null code, description or name pass through unchanged.
 */
fun PriorityEntity.toDomain(): Priority {
    return Priority(
        id = this.id,
        description = this.description,
        code = this.code,
        name = this.name
    )
}
