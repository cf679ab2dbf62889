/*
 * Vehicle number change callback that keeps the previous value whenever the new text exceeds four
 * characters, e.g. typing 12345 leaves 1234.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

internal class VehicleNumberLimitListener(private val vehicleNumber: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(input: String) {

        if (input.length <= 4) {
            vehicleNumber.value = input
        }

    }
}
