/*
 * A click handler that calls onStartTask on the view model with the id of the task captured at
 * construction.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails

internal class StartTaskAction(
	private val viewModel: TaskDetailsScreenViewModel,
	private val task: TaskDetails,
) : () -> Unit {
	override fun invoke() {
		viewModel.onStartTask(task.id)
	}
}
