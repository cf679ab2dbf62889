/*
 * Produces a fresh Compose mutable state whose initial text is empty; each invocation returns a
 * separate instance.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SelectedBSTInitializer : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
