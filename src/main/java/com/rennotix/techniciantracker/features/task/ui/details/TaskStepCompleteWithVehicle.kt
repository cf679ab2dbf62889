/*
 * Packs the form's vehicle fields into a JSON string and passes it, with the attachment path, to
 * the view model's onStepComplete. States are read when invoke runs, so each click sends the
 * current entries.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState
import com.rennotix.techniciantracker.features.task.domain.model.Step
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import org.json.JSONObject

internal class TaskStepCompleteWithVehicle(
    private val task: TaskDetails,
    private val step: Step,
    private val viewModel: TaskDetailsScreenViewModel,
    private val isLastStep: Boolean,
    private val selectedCarrierId: MutableState<Int?>,
    private val chassisNumber: MutableState<String>,
    private val selectedBRTAAreaName: MutableState<String>,
    private val selectedBRTAClassName: MutableState<String>,
    private val vehicleSeries: MutableState<String>,
    private val vehicleNumber: MutableState<String>,
    private val selectedCarrierName: MutableState<String>,
    private val attachmentPath: MutableState<String?>
) : Function0<Unit> {

    override fun invoke() {
        val textData = JSONObject().apply {
            // org.json drops a key that is put with null, so carrier_type_id is missing when no
            // carrier is selected.
            put("carrier_type_id", selectedCarrierId.value)
            if (chassisNumber.value.isNotEmpty()) put("chassis_number", chassisNumber.value)
            // Registration needs all four parts non-empty; a partly filled plate adds no key.
            if (selectedBRTAAreaName.value.isNotEmpty() &&
                selectedBRTAClassName.value.isNotEmpty() &&
                vehicleSeries.value.isNotEmpty() &&
                vehicleNumber.value.isNotEmpty()
            ) {
                // Joins the parts with hyphens, e.g. area A, class B, series 12, number 3456 gives
                // A-B-12-3456.
                put("registration_number", "${selectedBRTAAreaName.value}-${selectedBRTAClassName.value}-${vehicleSeries.value}-${vehicleNumber.value}")
            }
            // Because put with null removes the mapping, these five keys never appear in the
            // output string.
            put("engine_number", null)
            put("brand", null)
            put("model", null)
            put("color", null)
            put("fuel_capacity", null)
            put("carrier_name", selectedCarrierName.value)
        }.toString()

        // Deliver the updated step data
        viewModel.onStepComplete(
            taskId = task.id,
            statusId = task.statusId,
            note = textData,
            stepId = step.id,
            isLastStep = isLastStep,
            attachment = attachmentPath.value
        )
    }
}
