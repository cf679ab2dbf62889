/*
 * Converts a stored task row into the domain Task, renaming columns to camelCase fields.
 */
package com.rennotix.techniciantracker.features.task.domain.entity

import com.rennotix.techniciantracker.features.task.domain.model.Task

fun TaskEntity.toTask(): Task {
    // customer and customer_contact become contactName and contactPhone; is_active, the timestamps
    // and assigned_user_id are not passed on.
    return Task(
        id = id,
        title = title,
        description = description,
        time = time,
        date = date,
        categoryName = category_name,
        priorityName = priority_name,
        statusName = status_name,
        priorityId = priority_id,
        categoryId = category_id,
        statusId = status_id,
        contactName = customer,
        contactPhone = customer_contact,
        latitude = latitude,
        longitude = longitude
    )
}
