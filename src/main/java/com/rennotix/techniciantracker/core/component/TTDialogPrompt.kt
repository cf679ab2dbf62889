/*
 * A Material3 alert dialog with an optional title, a message and a confirm button. A second button
 * appears only when cancelText is non-null.
 */
package com.rennotix.techniciantracker.core.component

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

/** A confirm prompt; the cancel button shows only when cancelText is given. */
@Composable
fun TTDialogPrompt(
    title: String? = null,
    message: String,
    confirmText: String = "ঠিক আছে",
    cancelText: String? = null,
    properties: DialogProperties = DialogProperties(),
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // The cancel button, a back press and a tap outside all call the same onDismiss, so callers
    // cannot tell them apart. A null title passes a null slot, so no title area is drawn.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = if (title != null) { { Text(text = title) } } else null,
        text = { Text(text = message) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(text = confirmText) } },
        dismissButton = if (cancelText != null) { { TextButton(onClick = onDismiss) { Text(text = cancelText) } } } else null,
        properties = properties
    )
}
