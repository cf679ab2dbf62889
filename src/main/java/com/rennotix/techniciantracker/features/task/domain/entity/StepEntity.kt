/*
 * Room table `step` holding task steps, tied to their task through task_id; toStep turns a row
 * into a Step.
 */
package com.rennotix.techniciantracker.features.task.domain.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.rennotix.techniciantracker.features.task.domain.model.Step

@Entity(tableName = "step")
data class StepEntity(
    @PrimaryKey(autoGenerate = true) val key: Long = 0,
    val id: Long,
    val name: String?,
    val serial: Int?,
    val isCompleted: Boolean,
    val type: String?,
    val note: String?,
    val image_path: String?,
    val task_id: Long
)
/**
 * Leaves out key and task_id, so the Step carries no link back to its row or task.
 */
fun StepEntity.toStep(): Step {
    return Step(
        id = this.id,
        name = this.name,
        serial = this.serial,
        isCompleted = this.isCompleted,
        type = this.type,
        note = this.note,
        image_path = this.image_path
    )
}
