/*
 * Holds a composable lambda that draws the rounded close icon with a null content description, so
 * accessibility services treat it as decorative.
 */
package com.rennotix.techniciantracker.features.task.ui.list

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val closeIcon: @Composable () -> Unit = {
    Icon(Icons.Rounded.Close, contentDescription = null)
}
