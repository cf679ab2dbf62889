/*
 * A click handler that overwrites the shared selection state with this row's option, so only one
 * option is selected at a time.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

internal class MaintenanceSuccessOptionRowClick(
	private val option: String,
	private val selectedOption: MutableState<String>,
) : () -> Unit {
	override fun invoke() {
		selectedOption.value = option
	}
}
