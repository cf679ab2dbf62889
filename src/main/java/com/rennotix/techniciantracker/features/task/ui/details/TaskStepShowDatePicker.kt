/*
 * Click handler that sets showDateTimePicker to true; it never resets the flag to false.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

internal class TaskStepShowDatePicker(
    private val showDateTimePicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDateTimePicker.value = true
    }
}
