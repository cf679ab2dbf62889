/*
 * Shows a task's priority name as a large label tinted with that task's own priority color.
 */
package com.rennotix.techniciantracker.features.task.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.rennotix.techniciantracker.features.task.domain.model.Task

@Composable
fun RowScope.TaskItemPriorityLabel(task: Task) {
    // copy keeps the labelLarge font settings and replaces only the color, so each priority is
    // drawn in its priorityColor.
    Text(
        text = task.priorityName.toString(),
        modifier = Modifier.padding(horizontal = 4.dp),
        style = MaterialTheme.typography.labelLarge.copy(
            color = task.priorityColor
        )
    )
}
