/*
 * Supplies a fresh Compose mutable Boolean state beginning false, so any flag it backs starts
 * switched off.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowCarrierPickerInitializer : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
