/*
 * Supplies a fresh Compose state for the BRTA area index, starting as null rather than any index.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SelectedBRTAAreaIndexInitializer : () -> MutableState<Int?> {
    override fun invoke(): MutableState<Int?> {
        return mutableStateOf(null)
    }
}
