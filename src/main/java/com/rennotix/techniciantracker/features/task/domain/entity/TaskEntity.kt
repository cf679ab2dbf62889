package com.rennotix.techniciantracker.features.task.domain.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room uses each property name, snake_case included, as its column name.
 */
@Entity(tableName = "task")
data class TaskEntity(
    @PrimaryKey val id: Long,
    val title:String?,
    val description: String?,
    val time: String?,
    val date: String?,
    val customer: String?,
    val customer_contact: String?,
    val latitude: String?,
    val longitude: String?,
    val is_active: Int?,
    val created_at: String?,
    val updated_at: String?,
    val category_name: String?,
    val priority_name: String?,
    val status_name: String?,
    val assigned_user_id: Long?,
    val category_id: Long?,
    val priority_id: Long?,
    val status_id: Long?
) {
}
