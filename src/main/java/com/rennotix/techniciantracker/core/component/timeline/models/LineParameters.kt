/*
 * Pairs a line's width with the Brush that paints it.
 */
package com.rennotix.techniciantracker.core.component.timeline.models

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

data class LineParameters(
    val strokeWidth: Dp,
    val brush: Brush,
)
