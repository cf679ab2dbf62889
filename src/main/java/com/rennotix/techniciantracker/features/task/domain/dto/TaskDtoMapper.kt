/*
 * Flattens a TaskDto into a single TaskEntity. Each nested object contributes only its id, plus
 * its name for every one but the assignee. A null category, priority, status or assignee therefore
 * leaves those columns null instead of failing. Field names are translated on the way, and neither
 * step list is copied.
 */
@file:JvmName("TaskDtoKt")

package com.rennotix.techniciantracker.features.task.domain.dto

import com.rennotix.techniciantracker.features.task.domain.entity.TaskEntity

//Extension function to convert TaskDto to TaskEntity
fun TaskDto.toEntity(): TaskEntity {
    // Renamed fields: time_expected goes to date, contact_name to customer, and contact_phone to
    // customer_contact.
    return TaskEntity(
        id = this.id,
        title = this.title,
        description = this.description,
        time = this.time,
        date = this.time_expected,
        is_active = this.is_active,
        created_at = this.created_at,
        updated_at = this.updated_at,
        category_name = this.category?.name,
        priority_name = this.priority?.name,
        status_name = this.status?.name,
        customer = this.contact_name,
        customer_contact = this.contact_phone,
        latitude = this.latitude,
        longitude = this.longitude,
        assigned_user_id = this.assigne?.id,
        category_id = this.category?.id,
        priority_id = this.priority?.id,
        status_id = this.status?.id

    )
}
