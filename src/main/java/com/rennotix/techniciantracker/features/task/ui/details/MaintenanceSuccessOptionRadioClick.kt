package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

/**
 * Behaves exactly like MaintenanceSuccessOptionRowClick: stores option as the single selection.
 */
internal class MaintenanceSuccessOptionRadioClick(
	private val option: String,
	private val selectedOption: MutableState<String>,
) : () -> Unit {
	override fun invoke() {
		selectedOption.value = option
	}
}
