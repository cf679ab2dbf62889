/*
 * Draws a status icon for whether the terminal has location data: a green check circle when
 * hasLocationData() is true, and a red cancel icon otherwise.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.rennotix.techniciantracker.features.task.domain.model.Terminal
import com.rennotix.techniciantracker.ui.theme.green30
import com.rennotix.techniciantracker.ui.theme.red40

internal class TaskStepLocationIcon(
    private val terminal: Terminal,
) {
    @Composable
    operator fun invoke() {
        if (terminal.hasLocationData()) {
            // Both icons pass a null contentDescription, so accessibility services announce
            // neither of them and the state is shown only by shape and colour.
            Icon(
                imageVector = Icons.Default.CheckCircle,
                contentDescription = null,
                tint = green30
            )
        } else {
            Icon(
                imageVector = Icons.Default.Cancel,
                contentDescription = null,
                tint = red40
            )
        }
    }
}
