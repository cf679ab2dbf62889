/*
 * Shows each string from the given flow as a short Android toast for as long as the composable
 * stays in composition.
 */
package com.rennotix.techniciantracker.core.base

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

@Composable
public fun OnToastEvent(event: Flow<String>) {
    val context = LocalContext.current
    // Unit key runs this once per entry into composition; a different flow passed later is not
    // picked up.
    LaunchedEffect(Unit) {
        event.collectLatest { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
