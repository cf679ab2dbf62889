/*
 * Creates a fresh Compose mutable String state with empty initial text, matching the other string
 * initializers here.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object VehicleSeriesInitializer : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
