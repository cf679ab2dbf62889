package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

import com.rennotix.techniciantracker.features.task.domain.model.Step
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails

import org.json.JSONObject

internal class TaskStepInstallNowAction(
    private val task: TaskDetails,
    private val step: Step,
    private val viewModel: TaskDetailsScreenViewModel,
    private val isLastStep: Boolean,
    private val selectedOption: MutableState<String>,
    private val dateToString: MutableState<String?>,
    private val attachmentPath: MutableState<String?>,
) : () -> Unit {
    /**
     * An unselected option (empty string) still counts as installing now, since only "না" gives
     * false.
     */
    override fun invoke() {
        viewModel.onStepComplete(
            taskId = task.id,
            statusId = task.statusId,
            note = JSONObject().apply {
                // Installation is deferred only when the answer is "no"
                put("install_now", selectedOption.value != "না")
                // Sent even when install_now is true, with whatever dateToString currently holds;
                // org.json leaves the key out while that is null.
                put("next_installation_date", dateToString.value)
            }.toString(),
            stepId = step.id,
            isLastStep = isLastStep,
            attachment = attachmentPath.value
        )
    }
}
