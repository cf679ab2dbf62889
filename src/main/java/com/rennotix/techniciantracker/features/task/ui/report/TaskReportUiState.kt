/*
 * Immutable snapshot of the report screen's loading and error flags, tasks, available statuses and
 * current status choice.
 */
package com.rennotix.techniciantracker.features.task.ui.report

import com.rennotix.techniciantracker.features.task.domain.model.Status
import com.rennotix.techniciantracker.features.task.domain.model.Task

data class TaskReportUiState(
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val errorMessage: String = "",
    val taskList: List<Task> = emptyList(),
    val taskStatuses: List<Status> = emptyList(),
    val selectedStatus: Status? = null,
)
