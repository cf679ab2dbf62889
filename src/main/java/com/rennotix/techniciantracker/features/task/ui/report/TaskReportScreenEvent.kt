/*
 * Closed set of actions the task report screen can send: two parameterless signals, and a status
 * change that carries the chosen Status.
 */
package com.rennotix.techniciantracker.features.task.ui.report

import com.rennotix.techniciantracker.features.task.domain.model.Status

sealed class TaskReportScreenEvent {
    object Refresh : TaskReportScreenEvent()
    object Retry : TaskReportScreenEvent()
    data class OnChangeStatus(val status: Status) : TaskReportScreenEvent()
}
