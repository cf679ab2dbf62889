/*
 * Shows a centered error message in the theme's error color, with a button below that calls
 * onRetry. Both are stacked in a column that centers its children vertically and horizontally.
 */
package com.rennotix.techniciantracker.core.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** An error message with a retry button. */
@Composable
fun TTError(
    modifier: Modifier = Modifier,
    message: String?,
    onRetry: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null message renders as an empty line, so the retry button still shows and can still
        // be pressed.
        Text(
            text = message ?: "",
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodyLarge
        )
        // Fixed 16dp gap between the message and the retry button.
        Spacer(modifier = Modifier.height(16.dp))
        OutlinedButton(onClick = onRetry) {
            Text(text = "আবার চেষ্টা করুন")
        }
    }
}
