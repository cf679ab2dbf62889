/*
 * Text-change callback that keeps the series state to two characters.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

internal class VehicleSeriesInputHandler(
    private val vehicleSeries: MutableState<String>
) : (String) -> Unit {
    override fun invoke(input: String) {
        // Longer input is dropped, not cut down: typing "ABC" leaves "AB" in place.
        if (input.length <= 2) {
            vehicleSeries.value = input
        }
    }
}
