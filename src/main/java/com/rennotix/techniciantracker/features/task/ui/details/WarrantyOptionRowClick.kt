/*
 * Row click handler that stores its fixed warranty option in the shared selection, so the last
 * click wins.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

internal class WarrantyOptionRowClick(
    private val option: String,
    private val selectedOption: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedOption.value = option
    }
}
