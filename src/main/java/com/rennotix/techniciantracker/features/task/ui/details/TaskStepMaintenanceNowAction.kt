/*
 * Builds the step result for the maintenance-now question and submits it through the view model.
 * The JSON holds a boolean taken from the selected option plus the date string, which may be null.
 * The task, step, last-step flag and attachment path are sent alongside it.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState
import com.rennotix.techniciantracker.features.task.domain.model.Step
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import org.json.JSONObject

internal class TaskStepMaintenanceNowAction(
    private val task: TaskDetails,
    private val step: Step,
    private val viewModel: TaskDetailsScreenViewModel,
    private val isLastStep: Boolean,
    private val selectedOption: MutableState<String>,
    private val dateToString: MutableState<String?>,
    private val attachmentPath: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // Only the exact text না yields false; every other selected value yields true.
        val isMaintenanceNow = selectedOption.value != "না"
        val json = JSONObject().apply {
            put("maintenance_now", isMaintenanceNow)
            put("next_maintenance_date", dateToString.value)
        }.toString()
        viewModel.onStepComplete(
            task.id,
            task.statusId,
            json,
            step.id,
            isLastStep,
            attachmentPath.value
        )
    }
}
