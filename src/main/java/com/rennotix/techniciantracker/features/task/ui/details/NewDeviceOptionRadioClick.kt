package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

internal class NewDeviceOptionRadioClick(
    private val option: String,
    private val selectedOption: MutableState<String>,
) : () -> Unit {
    /**
     * Same as NewDeviceOptionRowClick: the last clicked option wins.
     */
    override fun invoke() {
        selectedOption.value = option
    }
}
