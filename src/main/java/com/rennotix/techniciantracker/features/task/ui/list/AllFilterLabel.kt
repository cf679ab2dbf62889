/*
 * Holds a composable lambda that draws the plain "All" text in the default font family.
 */
package com.rennotix.techniciantracker.features.task.ui.list

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily

val allFilterLabel: @Composable () -> Unit = {
    Text(text = "All", fontFamily = FontFamily.Default)
}
