/*
 * Picks one of three fixed labels: engine on or engine off when engine status data exists, and a
 * no-data message otherwise.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.rennotix.techniciantracker.features.task.domain.model.Terminal

@Composable
private fun TerminalStatusText(terminal: Terminal) {
    if (terminal.hasEngineStatusData()) {
        Text(if (terminal.isEngineOn) "ইঞ্জিন চালু" else "ইঞ্জিন বন্ধ")
    } else {
        Text("ইঞ্জিন তথ্য পাওয়া যায়নি")
    }
}
