/*
 * Builds a new Compose mutable state for a nullable Int starting at null; every invocation
 * allocates another state.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SelectedCarrierIndexInitializer : Function0<MutableState<Int?>> {
    override fun invoke(): MutableState<Int?> = mutableStateOf(null)
}
