/*
 * Suspends while collecting this source's interactions, so that each press release sets the given
 * class picker flag to true.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState

internal suspend fun MutableInteractionSource.observeBrtaClassPressInteractions(
    showBrtaClassPicker: MutableState<Boolean>
) {
    interactions.collect(ShowBrtaClassPickerOnRelease(showBrtaClassPicker))
}
