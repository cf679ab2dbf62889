/*
 * Click callback that stores its fixed option in the shared selection state; repeated clicks write
 * the same value again.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

internal class MaintenanceNowOptionRadioClick(
    private val option: String,
    private val selectedOption: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedOption.value = option
    }
}
