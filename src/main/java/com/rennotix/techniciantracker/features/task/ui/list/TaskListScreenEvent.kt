/*
 * Defines the closed set of task list screen events, so a when over them can be exhaustive.
 */
package com.rennotix.techniciantracker.features.task.ui.list

import com.rennotix.techniciantracker.features.task.domain.model.Priority

sealed class TaskListScreenEvent {

    object Refresh : TaskListScreenEvent()

    object Retry : TaskListScreenEvent()

    /**
     * The priority value may be null.
     */
    data class OnChangePriority(val priority: Priority?) : TaskListScreenEvent()

    object OnSearch : TaskListScreenEvent()

    object OnClearSearch : TaskListScreenEvent()
}
