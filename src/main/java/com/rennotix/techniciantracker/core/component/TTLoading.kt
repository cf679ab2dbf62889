/*
 * Shows a circular progress spinner above a centered "Please wait.." caption, both centered in a
 * column sized by the caller's modifier.
 */
package com.rennotix.techniciantracker.core.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.rennotix.techniciantracker.ui.theme.typography as Typography

@Composable
fun TTLoading(
    modifier: Modifier = Modifier
) {
    // Only the caller's modifier sizes the column, so vertical centering shows only when that
    // modifier gives it extra height.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TTCircularProgress()
        Spacer(modifier = Modifier.height(16.dp))
        // Filling the width lets TextAlign.Center center the caption even when it wraps; the
        // explicit font family overrides the theme style's.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "Please wait..",
            textAlign = TextAlign.Center,
            style = Typography.titleMedium,
            fontFamily = FontFamily.Default
        )
    }
}
