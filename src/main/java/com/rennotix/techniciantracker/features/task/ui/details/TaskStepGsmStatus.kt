/*
 * Shows a text line for the terminal's GSM state. When hasGSMData() is true the label is chosen by
 * isGsmOn; otherwise a fixed no-data label is shown.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.rennotix.techniciantracker.features.task.domain.model.Terminal

internal class TaskStepGsmStatus(
    private val terminal: Terminal,
) {
    @Composable
    operator fun invoke() {
        if (terminal.hasGSMData()) {
            Text(
                text = if (terminal.isGsmOn) "জিএসএম চালু" else "জিএসএম বন্ধ"
            )
        } else {
            Text(text = "জিএসএম তথ্য পাওয়া যায়নি")
        }
    }
}
