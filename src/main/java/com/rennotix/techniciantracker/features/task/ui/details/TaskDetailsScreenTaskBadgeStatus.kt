/*
 * Renders a task's status name as black label-sized text with small horizontal padding, for use
 * inside the status badge.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails

@Composable
internal fun RowScope.TaskDetailsScreenTaskBadgeStatus(taskDetails: TaskDetails){
    // statusName is shown through toString(), and the copied style fixes the text color to black
    // instead of the theme's label color.
    Text(
        modifier = Modifier.padding(horizontal = 4.dp),
        text = taskDetails.statusName.toString(),
        style = MaterialTheme.typography.labelLarge.copy(color = Color.Black)
    )
}
