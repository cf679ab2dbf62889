/*
 * Turns the chosen answer into a step completion: on invoke it reads the shared option and
 * attachment path, builds a one-key JSON details string and passes both to the view model with the
 * task and step ids.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState
import com.rennotix.techniciantracker.features.task.domain.model.Step
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import org.json.JSONObject

internal class CustomerTakesNewDeviceAction(
    private val task: TaskDetails,
    private val step: Step,
    private val viewModel: TaskDetailsScreenViewModel,
    private val selectedOption: MutableState<String>,
    private val attachmentPath: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // Bengali "yes"
        val takesNewDevice = selectedOption.value == "\u09b9\u09cd\u09af\u09be\u0981"
        val details = JSONObject().apply {
            put("customer_will_take_new_device", takesNewDevice)
        }.toString()
        // An option that matches neither compared string sends false both in the JSON flag and in
        // this fifth argument.
        viewModel.onStepComplete(
            task.id,
            task.statusId,
            details,
            step.id,
            // Bengali "no"
            selectedOption.value == "\u09a8\u09be",
            attachmentPath.value
        )
    }
}
