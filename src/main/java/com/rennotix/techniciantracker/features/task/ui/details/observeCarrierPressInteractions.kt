/*
 * Suspends while collecting this source's interactions, so that each press release sets the given
 * carrier picker flag.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState

internal suspend fun MutableInteractionSource.observeCarrierPressInteractions(
    showCarrierPicker: MutableState<Boolean>
) {
    interactions.collect(ShowCarrierPickerOnRelease(showCarrierPicker))
}
