package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

internal class WarrantyOptionRadioClick(
    private val option: String,
    private val selectedOption: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Same effect as WarrantyOptionRowClick: the last clicked option replaces the previous
        // one.
        selectedOption.value = option
    }
}
