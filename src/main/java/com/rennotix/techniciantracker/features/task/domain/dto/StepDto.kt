/*
 * Holds one task step's fields as received; only id is required, and every other field may be
 * null.
 */
package com.rennotix.techniciantracker.features.task.domain.dto

data class StepDto(
    val id: Long,
    val name: String?,
    val serial: Int?,
    val task_type:String?,
    val note: String?,
    val image_path:String?,
)
