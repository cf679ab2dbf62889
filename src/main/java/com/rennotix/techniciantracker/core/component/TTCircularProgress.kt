/*
 * A themed circular spinner with a 3dp stroke, sized 40dp unless the caller passes its own
 * modifier.
 */
package com.rennotix.techniciantracker.core.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun TTCircularProgress(
    modifier: Modifier = Modifier.size(40.dp),
    color: Color = MaterialTheme.colorScheme.primary
) {
    // A caller's modifier replaces the 40dp default entirely, so it must set its own size.
    CircularProgressIndicator(modifier = modifier, color = color, strokeWidth = 3.dp)
}
