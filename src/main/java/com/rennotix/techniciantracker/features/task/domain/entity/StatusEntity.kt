package com.rennotix.techniciantracker.features.task.domain.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.rennotix.techniciantracker.features.task.domain.model.Status

@Entity(tableName = "status")
data class StatusEntity(
    val code: String?,
    val description: String?,
    @PrimaryKey val id: Long,
    val name: String?
)
/**
 * Copies the same four fields by name; nulls stay null.
 */
fun StatusEntity.toDomain(): Status {
    return Status(
        name = this.name,
        code = this.code,
        id = this.id,
        description = this.description
    )
}
