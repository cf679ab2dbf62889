/*
 * Row click handler that stores its fixed option in the shared selection, replacing any earlier
 * choice.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

internal class NewDeviceOptionRowClick(
    private val option: String,
    private val selectedOption: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        selectedOption.value = option
    }
}
