package com.rennotix.techniciantracker.features.task.domain.entity

import com.rennotix.techniciantracker.features.task.domain.model.Task

/**
 * Copies fields one to one; is_active, created_at, updated_at and assigned_user_id are dropped and
 * never reach Task.
 */
fun TaskEntity.toTask(): Task {
    return Task(
        id = id,
        title = title,
        description = description,
        time = time,
        date = date,
        category_name = category_name,
        priority_name = priority_name,
        status_name = status_name,
        priority_id = priority_id,
        category_id = category_id,
        status_id = status_id,
        customer = customer,
        customer_contact = customer_contact,
        latitude = latitude,
        longitude = longitude
    )
}
