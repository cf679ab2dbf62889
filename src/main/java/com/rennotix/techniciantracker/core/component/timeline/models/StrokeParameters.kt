/*
 * Describes a border as a color plus a width.
 */
package com.rennotix.techniciantracker.core.component.timeline.models

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class StrokeParameters(
    val color: Color,
    val width: Dp,
)
