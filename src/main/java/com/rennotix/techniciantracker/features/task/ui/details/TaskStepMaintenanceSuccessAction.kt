/*
 * Builds the step result for the maintenance-success question and submits it through the view
 * model, along with the task, the step and the attachment path.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState
import com.rennotix.techniciantracker.features.task.domain.model.Step
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import org.json.JSONObject

internal class TaskStepMaintenanceSuccessAction(
    private val task: TaskDetails,
    private val step: Step,
    private val viewModel: TaskDetailsScreenViewModel,
    private val selectedOption: MutableState<String>,
    private val attachmentPath: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // Only the exact text হ্যাঁ counts as success; the same flag is also passed as the fifth
        // argument to onStepComplete.
        val isSuccess = selectedOption.value == "হ্যাঁ"
        val json = JSONObject().apply {
            put("maintenance_success", isSuccess)
        }.toString()
        viewModel.onStepComplete(
            task.id,
            task.statusId,
            json,
            step.id,
            isSuccess,
            attachmentPath.value
        )
    }
}
