/*
 * Wraps a view model in a no-argument callback that reloads the task details for the screen's
 * current task id.
 */
package com.rennotix.techniciantracker.features.task.ui.details

internal class RefreshTaskDetails(
    private val viewModel: TaskDetailsScreenViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onGetTaskDetailsById(viewModel.args.id)
    }

}
