/*
 * Change callback that copies each new text value as-is into the shared SIM number state.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

internal class SimNumberChangeListener(private val simNumber: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) {
        simNumber.value = value
    }

}
