/*
 * Shows a green check only when GSM data exists and GSM is reported on; every other case draws the
 * same red cancel icon.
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
internal fun GsmStatusIcon(terminal: Terminal) {
    // Without GSM data isGsmOn is never consulted, and the no-data case looks identical to GSM
    // off.
    if (terminal.hasGSMData()) {
        if (terminal.isGsmOn)
            Icon(Icons.Default.CheckCircle, contentDescription = null, tint = green30)
        else Icon(Icons.Default.Cancel, contentDescription = null, tint = red40)
    } else {
        Icon(Icons.Default.Cancel, contentDescription = null, tint = red40)
    }
}
