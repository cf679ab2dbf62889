package com.rennotix.techniciantracker.core.component.timeline.defaults

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.rennotix.techniciantracker.core.component.timeline.models.CircleParameters
import com.rennotix.techniciantracker.core.component.timeline.models.StrokeParameters

/**
 * Default values for [CircleParameters] in a timeline component.
 *
 * This singleton provides default values for configuring parameters of a circular element
 * in a timeline UI component. The parameters define visual characteristics such as radius,
 * background color, stroke properties, and optional icon.
 */
internal object CircleParametersDefaults {
    /**
     * Radius, not diameter, so the default circle spans 32.dp across. The KDoc on circleParameters
     * repeats 16.dp, so change both together. backgroundColor falls back to Color.Cyan, while
     * stroke and icon stay null unless the caller passes them.
     */
    private val defaultCircleRadius = 16.dp

    /**
     * Creates an instance of [CircleParameters] with customizable properties.
     *
     * @param radius The radius of the circle. Defaults to 16.dp.
     * @param backgroundColor The background color of the circle. Defaults to [Color.Cyan].
     * @param stroke Optional stroke parameters for the circle border. Defaults to null.
     * @param icon Optional resource ID for an icon to be displayed within the circle. Defaults to null.
     * @return A configured [CircleParameters] instance.
     */
    fun circleParameters(
        radius: Dp = defaultCircleRadius,
        backgroundColor: Color = Color.Cyan,
        stroke: StrokeParameters? = null,
        @DrawableRes icon: Int? = null,
    ): CircleParameters = CircleParameters(
        radius = radius,
        backgroundColor = backgroundColor,
        stroke = stroke,
        icon = icon,
    )
}
