/*
 * Collector for a field's interactions that sets the carrier picker's visibility flag to true when
 * a press is released.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class ShowCarrierPickerOnRelease(
    private val showCarrierPicker: MutableState<Boolean>
) : FlowCollector<Interaction> {
    override suspend fun emit(interaction: Interaction) {
        // Press, cancel and any other interaction are ignored, and nothing here sets the flag back
        // to false.
        if (interaction is PressInteraction.Release) {
            showCarrierPicker.value = true
        }
    }
}
