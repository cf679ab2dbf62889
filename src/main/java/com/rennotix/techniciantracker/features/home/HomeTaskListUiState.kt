/*
 * Immutable snapshot of the home task list screen; the defaults describe an empty state that is
 * neither loading nor in error.
 */
package com.rennotix.techniciantracker.features.home

import com.rennotix.techniciantracker.features.task.domain.model.Priority
import com.rennotix.techniciantracker.features.task.domain.model.Task
import java.util.Date

data class HomeTaskListUiState(
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val errorMessage: String = "",
    val taskList: List<Task> = listOf(),
    val taskPriorities: List<Priority> = listOf(),
    val selectedPriority: Priority? = null,
    val checkInDateTime: Date? = null,
    val checkOutDateTime: Date? = null,
)
