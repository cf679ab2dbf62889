/*
 * Text field change callback that writes each new value unchanged into the shared chassis number
 * state.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

internal class ChassisNumberChangeListener(private val chassisNumber: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        chassisNumber.value = it
    }
}
