/*
 * Immutable description of a timeline circle: its radius, fill color, optional border and optional
 * drawable icon.
 */
package com.rennotix.techniciantracker.core.component.timeline.models

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class CircleParameters(
    val radius: Dp,
    val backgroundColor: Color,
    val stroke: StrokeParameters? = null,
    @DrawableRes val icon: Int? = null,
)
