/*
 * Produces a fresh Compose mutable state of nullable String starting at null, unlike the
 * empty-string initializers here.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SelectedBSTListenerInitializer : Function0<MutableState<String?>> {
    override fun invoke(): MutableState<String?> = mutableStateOf(null)
}
