/*
 * A no-argument click handler that only calls showConfirmCancelTaskDialog on the view model.
 */
package com.rennotix.techniciantracker.features.task.ui.details

internal class ShowCancelDialogAction(
	private val viewModel: TaskDetailsScreenViewModel,
) : () -> Unit {
	override fun invoke(
	) {
		viewModel.showConfirmCancelTaskDialog()
	}
}
