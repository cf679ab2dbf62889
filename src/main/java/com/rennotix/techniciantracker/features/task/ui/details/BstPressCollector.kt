/*
 * Collects interaction events and raises the shared showBSTPicker flag once a press completes.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class BstPressCollector(private val showBSTPicker: MutableState<Boolean>) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        // Only Release counts, so a cancelled or still-held press opens nothing; resetting the
        // flag is left to the caller.
        if (value is PressInteraction.Release) {
            showBSTPicker.value = true
        }
    }
}
