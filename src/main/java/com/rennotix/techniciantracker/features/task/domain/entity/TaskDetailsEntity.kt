/*
 * Room result that loads one task row together with every step row whose task_id equals the task's
 * id, then flattens both into the TaskDetails domain model.
 */
package com.rennotix.techniciantracker.features.task.domain.entity

import androidx.room.Embedded
import androidx.room.Relation
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails

/**
 * Room fills steps through a second query on StepEntity.task_id; a task with no matching steps
 * gets an empty list.
 */
data class TaskDetailsEntity(
    @Embedded val task: TaskEntity,
    @Relation(parentColumn = "id", entityColumn = "task_id")
    val steps: List<StepEntity>
)

fun TaskDetailsEntity.toTaskDetails(): TaskDetails {
    return TaskDetails(
        id = this.task.id,
        title = this.task.title,
        description = this.task.description,
        time = this.task.time,
        date = this.task.date,
        customer = this.task.customer,
        customer_contact = this.task.customer_contact,
        latitude = this.task.latitude?.toDouble(),
        longitude = this.task.longitude?.toDouble(),
        isActive = this.task.is_active == 1,
        createdAt = this.task.created_at,
        updateAt = this.task.updated_at,
        categoryName = this.task.category_name,
        priorityName = this.task.priority_name,
        statusName = this.task.status_name,
        assignedUserId = this.task.assigned_user_id,
        categoryId = this.task.category_id,
        priorityId = this.task.priority_id,
        statusId = this.task.status_id,
        steps = this.steps.map { it.toStep() }.sortedBy { it.serial } // Sort by serial number
    )
}
