/*
 * Holds a composable lambda that draws the plain "Search" text.
 */
package com.rennotix.techniciantracker.features.task.ui.list

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val searchLabel: @Composable () -> Unit = {
    Text(text = "Search")
}
