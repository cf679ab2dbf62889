/*
 * Shows a green check only when engine status data exists and the engine is reported on; otherwise
 * it shows a red cancel icon.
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

@Composable
private fun TerminalStatusIcon(terminal: Terminal) {
    // isEngineOn is read only when hasEngineStatusData is true, so missing data and engine off
    // draw the same icon.
    if (terminal.hasEngineStatusData()) {
        if (terminal.isEngineOn)
            Icon(Icons.Default.CheckCircle, contentDescription = null, tint = green30)
        else Icon(Icons.Default.Cancel, contentDescription = null, tint = red40)
    } else {
        Icon(Icons.Default.Cancel, contentDescription = null, tint = red40)
    }
}
