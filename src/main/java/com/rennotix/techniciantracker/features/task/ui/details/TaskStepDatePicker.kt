/*
 * Shows a bare Material 3 date picker on a caller-owned state, without title, headline or mode
 * toggle, so the selection stays in that state.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TaskStepDatePicker(datePicker: DatePickerState) {
    DatePicker(
        state = datePicker,
        title = null,
        headline = null,
        showModeToggle = false
    )
}
