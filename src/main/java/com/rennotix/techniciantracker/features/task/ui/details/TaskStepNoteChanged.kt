/*
 * Text-field change handler that stores each new value as the note, replacing the previous one.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

internal class TaskStepNoteChanged(
    private val note: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        note.value = it
    }
}
