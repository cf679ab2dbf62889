/*
 * Room table `category` holding code, description and name, keyed by an id the caller supplies.
 */
package com.rennotix.techniciantracker.features.task.domain.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "category")
data class CategoryEntity(
    val code: String?,
    val description: String?,
    @PrimaryKey val id: Long,
    val name: String?
)
