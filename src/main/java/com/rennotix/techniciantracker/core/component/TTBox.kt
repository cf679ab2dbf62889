/*
 * Draws content as a card with an offset backing panel: an outer Box stacks a shadow panel and a
 * foreground panel, and the later foreground is drawn on top. The shadow is padded by gap at start
 * and top, and the foreground by gap at end, so both panels share one size and the shadow shows
 * past the right and bottom edges.
 */
package com.rennotix.techniciantracker.core.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun TTBox(
    modifier: Modifier = Modifier,
    foregroundColor: Color = MaterialTheme.colorScheme.background,
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    gap: Dp = 8.dp,
    cornerRadius: Dp = 8.dp,
    content: @Composable () -> Unit
) {
    val colorScheme = MaterialTheme.colorScheme
    // With gap 8dp and content W by H, the shadow spans x 8 to W+8 and y 8 to H+8, and the
    // foreground spans 0 to W and 0 to H.
    Box(modifier = modifier) {
        // Offset shadow box; an invisible copy of the content gives it the same size
        Box(
            modifier = Modifier
                .padding(start = gap, top = gap, end = 0.dp, bottom = 0.dp)
                .clip(RoundedCornerShape(cornerRadius))
                .background(backgroundColor)
                .border(
                    BorderStroke(
                        1.3.dp,
                        colorScheme.onBackground.copy(alpha = 0.2f)
                    ),
                    RoundedCornerShape(cornerRadius)
                )
        ) {
            // Alpha 0 hides this copy but still measures it, so the shadow matches the content's
            // size; content is therefore composed twice.
            Box(modifier = Modifier.alpha(0f)) {
                content()
            }
        }
        // Padding comes before clip and background, so the end gap stays transparent and shows the
        // shadow beneath.
        Box(
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = gap, bottom = 0.dp)
                .clip(RoundedCornerShape(cornerRadius))
                .background(foregroundColor)
                .border(
                    BorderStroke(
                        1.4.dp,
                        colorScheme.onBackground.copy(alpha = 0.6f)
                    ),
                    RoundedCornerShape(cornerRadius)
                )
        ) {
            content()
        }
    }
}
