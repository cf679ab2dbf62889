/*
 * Completes a task step with a free-text note. It passes the view model the task id and status,
 * the step id, the last-step flag, and the note and attachment path as they stand at click time;
 * the attachment may be null.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

import com.rennotix.techniciantracker.features.task.domain.model.Step
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails

internal class TaskStepCompleteWithNote(
    private val task: TaskDetails,
    private val step: Step,
    private val viewModel: TaskDetailsScreenViewModel,
    private val isLastStep: Boolean,
    private val note: MutableState<String>,
    private val attachmentPath: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        viewModel.onStepComplete(
            taskId = task.id,
            stepId = step.id,
            note = note.value,
            statusId = task.statusId,
            isLastStep = isLastStep,
            attachment = attachmentPath.value
        )
    }
}
