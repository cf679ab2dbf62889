/*
 * Completes a SIM step by sending the chosen BST and the entered SIM number to the view model as a
 * JSON note. The task id and status, step id, last-step flag and current attachment path are sent
 * with it.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

import com.rennotix.techniciantracker.features.task.domain.model.Step
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails

import org.json.JSONObject

internal class TaskStepCompleteWithSim(
    private val task: TaskDetails,
    private val step: Step,
    private val viewModel: TaskDetailsScreenViewModel,
    private val isLastStep: Boolean,
    private val selectedBst: MutableState<String>,
    private val simNumber: MutableState<String>,
    private val attachmentPath: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        viewModel.onStepComplete(
            taskId = task.id,
            statusId = task.statusId,
            note = JSONObject().apply {
                put("bst_id", selectedBst.value)
                put("sim_imei", simNumber.value)
            }.toString(),
            stepId = step.id,
            isLastStep = isLastStep,
            attachment = attachmentPath.value
        )
    }
}
