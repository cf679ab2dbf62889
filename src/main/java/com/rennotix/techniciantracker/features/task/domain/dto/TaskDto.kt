/*
 * Carries one task as received, with nested assignee, category, priority and status objects and
 * two step lists. Only id is non-null, so any other field may be absent and readers must handle
 * null.
 */
package com.rennotix.techniciantracker.features.task.domain.dto

data class TaskDto(
    val assigne: AssigneeDto?,
    val category: CategoryDto?,
    val created_at: String?,
    val time_expected: String?,
    val description: String?,
    val id: Long,
    val is_active: Int?,
    val contact_name: String?,
    val contact_phone: String?,
    val latitude: String?,
    val longitude: String?,
    val priority: PriorityDto?,
    val status: StatusDto?,
    val time: String?,
    val title: String?,
    val steps: List<StepDto>?,
    val completed_steps: List<StepDto>?,
    val updated_at: String?,
)
