package com.rennotix.techniciantracker.core.component.timeline.defaults

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.rennotix.techniciantracker.core.component.timeline.models.LineParameters

/**
 * Helper object for defining default parameters used in the drawing of lines within a timeline component.
 * This object provides utility methods for constructing customized line parameters, specifically for
 * applying linear gradients with configurable properties.
 */
internal object LineParametersDefaults {
    /**
     * Default stroke width for linearGradient. The KDoc repeats 3.dp, so keep both in sync. With
     * endY left at Float.POSITIVE_INFINITY, Compose stretches the gradient to the bottom of the
     * drawn area, so startColor sits at y = 0 and endColor at the line's end.
     */
    private val defaultStrokeWidth = 3.dp

    /**
     * Creates a customized [LineParameters] instance with a vertical linear gradient.
     *
     * @param strokeWidth The width of the line. Defaults to 3.dp.
     * @param startColor The starting color of the linear gradient.
     * @param endColor The ending color of the linear gradient.
     * @param startY The starting position of the gradient along the Y-axis. Defaults to 0f.
     * @param endY The ending position of the gradient along the Y-axis. Defaults to positive infinity.
     * @return A [LineParameters] instance with the specified parameters.
     */
    fun linearGradient(
        strokeWidth: Dp = defaultStrokeWidth,
        startColor: Color,
        endColor: Color,
        startY: Float = 0f,
        endY: Float = Float.POSITIVE_INFINITY,
    ): LineParameters = LineParameters(
        strokeWidth = strokeWidth,
        brush = Brush.verticalGradient(
            colors = listOf(
                startColor,
                endColor,
            ),
            startY = startY,
            endY = endY,
        )
    )
}
