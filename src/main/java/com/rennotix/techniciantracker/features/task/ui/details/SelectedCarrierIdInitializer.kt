/*
 * Builds a new Compose mutable state for a nullable Int that starts at null, so readers must
 * handle absence.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SelectedCarrierIdInitializer : Function0<MutableState<Int?>> {
    override fun invoke(): MutableState<Int?> = mutableStateOf(null)
}
