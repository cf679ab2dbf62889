/*
 * Holds a composable lambda that draws the task list title as fixed Bengali text.
 */
package com.rennotix.techniciantracker.features.task.ui.list

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val taskListTitle: @Composable () -> Unit = {
    Text(text = "কাজের তালিকা")

}
