@file:JvmName("TaskDtoKt")

package com.rennotix.techniciantracker.features.task.domain.dto

import com.rennotix.techniciantracker.features.task.domain.entity.TaskEntity

//Extension function to convert TaskDto to TaskEntity
fun TaskDto.toEntity(): TaskEntity {
    // Nested objects are flattened to their name and id; a null object leaves both fields null.
    // Only the assignee's id is kept. steps and completed_steps are not mapped here.
    return TaskEntity(
        id = this.id,
        title = this.title,
        description = this.description,
        time = this.time,
        time_expected = this.time_expected,
        is_active = this.is_active,
        created_at = this.created_at,
        updated_at = this.updated_at,
        category = this.category?.name,
        priority = this.priority?.name,
        status = this.status?.name,
        contact_name = this.contact_name,
        contact_phone = this.contact_phone,
        latitude = this.latitude,
        longitude = this.longitude,
        assigne_id = this.assigne?.id,
        category_id = this.category?.id,
        priority_id = this.priority?.id,
        status_id = this.status?.id

    )
}
