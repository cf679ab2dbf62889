/*
 * Shows one of two fixed Bengali messages, chosen by the same hasLocationData() check that
 * TaskStepLocationIcon uses, so the text and icon agree for a given terminal.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.rennotix.techniciantracker.features.task.domain.model.Terminal

internal class TaskStepLocationText(
    private val terminal: Terminal,
) {
    @Composable
    operator fun invoke() {
        if (terminal.hasLocationData()) {
            Text(
                text = "অবস্থানের তথ্য পাওয়া গেছে!",
            )
        } else {
            Text(
                text = "অবস্থানের তথ্য পাওয়া যায়নি",
            )
        }
    }
}
