/*
 * Confirm handler for the date picker: it closes the picker, then copies the picked day, formatted
 * by millisToDate, into the shared date string.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal class TaskStepDatePickerConfirmAction(
    private val datePicker: DatePickerState,
    private val showDateTimePicker: MutableState<Boolean>,
    private val dateToString: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        showDateTimePicker.value = false
        // With no date selected this is null, and any earlier date string is cleared.
        val selectedDate = datePicker.selectedDateMillis?.let { millisToDate(it) }
        dateToString.value = selectedDate

    }
}
