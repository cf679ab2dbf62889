/*
 * Click callback that only raises the shared flag that shows the date-time picker; it never clears
 * it.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

internal class ShowDateTimePickerAction(private val showDateTimePicker: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showDateTimePicker.value = true
    }
}
