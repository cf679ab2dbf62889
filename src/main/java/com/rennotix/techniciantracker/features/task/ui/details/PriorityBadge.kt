/*
 * Shows a task's priority name as label-styled text inside a row, tinted with that priority's own
 * color.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails

@Composable
internal fun RowScope.PriorityBadge(taskDetails: TaskDetails) {
    // priorityName is turned into text with toString(), so its string form is shown whatever its
    // type.
    Text(
        modifier = Modifier.padding(horizontal = 4.dp),
        text = taskDetails.priorityName.toString(),
        style = MaterialTheme.typography.labelLarge
            .copy(color = taskDetails.priorityColor)
    )
}
