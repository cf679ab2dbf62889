/*
 * Builds the warranty step result: on invoke it turns the shared option into a one-key JSON
 * details string and passes it to the view model with the task and step ids and the attachment
 * path.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState
import com.rennotix.techniciantracker.features.task.domain.model.Step
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import org.json.JSONObject

internal class WarrantyStepCompleteAction(
    private val task: TaskDetails,
    private val step: Step,
    private val viewModel: TaskDetailsScreenViewModel,
    private val selectedOption: MutableState<String>,
    private val attachmentPath: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // Bengali "yes"
        val hasWarranty = selectedOption.value == "\u09b9\u09cd\u09af\u09be\u0981"
        val details = JSONObject().apply {
            put("device_has_warranty", hasWarranty)
        }.toString()
        // Unlike the new-device action, the fifth argument here is false for any selected option.
        viewModel.onStepComplete(
            task.id,
            task.statusId,
            details,
            step.id,
            false,
            attachmentPath.value
        )
    }
}
