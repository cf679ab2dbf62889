/*
 * Draws one step of a vertical timeline behind its content: a filled circle, an optional ring and
 * icon, and an optional connector line from the circle's bottom to the node's bottom. The content
 * lambda receives a padding modifier. It moves the content right of the circle and, except on the
 * last node, leaves a 16dp gap below.
 */
package com.rennotix.techniciantracker.core.component.timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.rennotix.techniciantracker.core.component.timeline.models.CircleParameters
import com.rennotix.techniciantracker.core.component.timeline.models.LineParameters

/**
 * One node of a vertical timeline: a circle at the top left, a line from it down the node's
 * height, and the content to its right (given the modifier that places it).
 */
@Composable
fun TimelineNode(
    isLast: Boolean = false,
    circleParameters: CircleParameters,
    lineParameters: LineParameters? = null,
    contentStartOffset: Dp = 16.dp,
    content: @Composable BoxScope.(modifier: Modifier) -> Unit
) {
    // drawBehind paints within the Box's bounds before its children. The Box's height comes from
    // the content, so the content decides how long the line is.
    Box(
        modifier = Modifier.drawBehind {
            val radius = circleParameters.radius.toPx()
            // The center sits at (radius, radius), so the circle touches the box's top and left
            // edges; radius 12dp puts it at (12dp, 12dp).
            val center = Offset(radius, radius)
            lineParameters?.let {
                // The line runs from y = 2 × radius (the circle's bottom) to the full box height.
                // When the content applies the given modifier, that height includes the 16dp
                // bottom gap, so the line reaches the next node.
                drawLine(
                    brush = it.brush,
                    start = Offset(center.x, center.y * 2),
                    end = Offset(center.x, size.height),
                    strokeWidth = it.strokeWidth.toPx()
                )
            }
            // The fill is drawn first and the ring second, so the stroke stays visible on top of
            // the fill.
            drawCircle(circleParameters.backgroundColor, radius, center)
            circleParameters.stroke?.let {
                drawCircle(it.color, radius, center, style = Stroke(it.width.toPx()))
            }
        }
    ) {
        // The image box is the circle's diameter, inset 6dp on every side, so the icon sits inside
        // the circle.
        circleParameters.icon?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.size(circleParameters.radius * 2).padding(6.dp)
            )
        }
        // Start padding is the diameter plus contentStartOffset; radius 12dp with the default 16dp
        // offset gives 40dp.
        content(
            Modifier.padding(
                start = circleParameters.radius * 2 + contentStartOffset,
                bottom = if (isLast) 0.dp else 16.dp
            )
        )
    }
}
