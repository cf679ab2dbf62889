/*
 * A single-line outlined text field bound to a form_builder TextFieldState. It shows the state's
 * value, writes edits back through change, and shows errorMessage below the field while hasError
 * is set. Parameters switch on an optional leading icon, password masking and a length cap.
 */
package com.rennotix.techniciantracker.core.component

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.dsc.form_builder.TextFieldState

/** A text field bound to a form_builder TextFieldState; input beyond maxLength is ignored. */
@Composable
fun TTTextInput(
    textFieldState: TextFieldState,
    label: String,
    modifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLength: Int? = null,
    enabled: Boolean = true,
    isPassword: Boolean = false
) {
    // The field keeps no text of its own and always shows textFieldState.value, so a rejected edit
    // leaves the old text on screen. With maxLength = 10, pasting 11 characters is dropped whole,
    // not cut to 10.
    OutlinedTextField(
        modifier = modifier,
        value = textFieldState.value,
        onValueChange = { if (maxLength == null || it.length <= maxLength) textFieldState.change(it) },
        label = { Text(text = label) },
        leadingIcon = if (leadingIcon != null) { { Icon(imageVector = leadingIcon, contentDescription = null) } } else null,
        isError = textFieldState.hasError,
        supportingText = if (textFieldState.hasError) {
            { Text(text = textFieldState.errorMessage) }
        } else null,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        enabled = enabled,
        singleLine = true
    )
}
