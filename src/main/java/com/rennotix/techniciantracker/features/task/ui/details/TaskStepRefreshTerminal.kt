/*
 * Makes the same call as TaskStepFetchTerminal: it reloads terminal data from the view model for
 * the current BST and the possibly null listener value.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

internal class TaskStepRefreshTerminal(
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
