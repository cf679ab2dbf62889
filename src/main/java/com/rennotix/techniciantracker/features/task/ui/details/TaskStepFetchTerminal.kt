/*
 * Asks the view model for terminal data for the selected BST, passing the current listener value,
 * which may be null, as tds.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

internal class TaskStepFetchTerminal(
    private val viewModel: TaskDetailsScreenViewModel,
    private val selectedBst: MutableState<String>,
    private val selectedBstListener: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        viewModel.getTerminalDataFromTDS(
            bst = selectedBst.value,
            tds = selectedBstListener.value,
        )
    }
}
