/*
 * Renders a priority's name as the chip's label text in the default font.
 */
package com.rennotix.techniciantracker.features.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily

import com.rennotix.techniciantracker.features.task.domain.model.Priority

// FilterChip label showing the priority's name
internal class PriorityChipLabel(
    private val priority: Priority,
) {
    @Composable
    operator fun invoke() {
        // toString() turns the name into a String, whatever its declared type.
        Text(
            text = priority.name.toString(),
            fontFamily = FontFamily.Default,
        )
    }
}
