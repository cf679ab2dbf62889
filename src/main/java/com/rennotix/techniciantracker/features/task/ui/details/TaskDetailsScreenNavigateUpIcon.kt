/*
 * Shows a back-arrow icon button for the task details screen that pops the navigation back stack
 * when tapped.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
internal fun TaskDetailsScreenNavigateUpIcon(navigator: DestinationsNavigator) {
    // Keying remember on navigator keeps the same click callback across recompositions. A new
    // callback is built only when a different navigator is passed in.
    IconButton(onClick = remember(navigator) { TaskDetailsScreenNavigateBack(navigator) }) {
        Icon(
            contentDescription = "Arrow Back",
            imageVector = Icons.AutoMirrored.Filled.ArrowBack
        )
    }
}
