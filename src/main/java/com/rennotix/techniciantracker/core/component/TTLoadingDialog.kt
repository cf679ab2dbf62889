/*
 * A modal dialog showing a spinner on a rounded surface card, padded 24dp. It stays on screen for
 * as long as the caller keeps composing it.
 */
package com.rennotix.techniciantracker.core.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/** Blocks the screen with a spinner; it cannot be dismissed. */
@Composable
fun TTLoadingDialog() {
    // onDismissRequest does nothing, and back press and outside taps are turned off, so only the
    // caller removing this composable closes it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        TTLoading(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
                .padding(24.dp)
        )
    }
}
