/*
 * A themed Material3 button that swaps its label for a spinner while work runs. Colors default to
 * the theme's primary and onPrimary pair, and corners default to an 8dp radius.
 */
package com.rennotix.techniciantracker.core.component

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** While isLoading the button shows a spinner instead of its text and takes no clicks. */
@Composable
fun TTButton(
    text: String,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 8.dp,
    isLoading: Boolean = false,
    backgroundColor: Color = MaterialTheme.colorScheme.primary,
    textColor: Color = MaterialTheme.colorScheme.onPrimary,
    onClick: () -> Unit
) {
    // enabled = !isLoading means a second tap during loading cannot fire onClick again. While
    // disabled, Material3 draws the container with its disabled colors rather than
    // backgroundColor.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = !isLoading,
        shape = RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor, contentColor = textColor)
    ) {
        // The spinner is fixed at 24dp and tinted with textColor, so it matches the label it
        // replaces.
        if (isLoading) TTCircularProgress(modifier = Modifier.size(24.dp), color = textColor)
        else Text(text = text, style = MaterialTheme.typography.titleMedium)
    }
}
