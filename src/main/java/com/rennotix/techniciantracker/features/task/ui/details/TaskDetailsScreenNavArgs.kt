/*
 * Wraps a single Long id as the details screen's navigation argument.
 */
package com.rennotix.techniciantracker.features.task.ui.details

data class TaskDetailsScreenNavArgs(
    val id: Long
)
