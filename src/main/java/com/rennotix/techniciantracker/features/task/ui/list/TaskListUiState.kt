/*
 * Immutable snapshot the task list screen renders: loading and error flags with a message, the
 * tasks, the available priorities and the selected one (null until chosen).
 */
package com.rennotix.techniciantracker.features.task.ui.list

import com.rennotix.techniciantracker.features.task.domain.model.Priority
import com.rennotix.techniciantracker.features.task.domain.model.Task

data class TaskListUiState(
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val errorMessage: String = "",
    val taskList: List<Task> = emptyList(),
    val taskPriorities: List<Priority> = emptyList(),
    val selectedPriority: Priority? = null,
)
