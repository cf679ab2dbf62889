/*
 * Shows a task's category name as a large label inside a row, using "N/A" when the task has no
 * category.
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
fun RowScope.TaskItemCategoryLabel(task: Task) {
    // The padding keeps 4.dp of space on each side of the label within the row.
    Text(
        text = task.categoryName ?: "N/A",
        modifier = Modifier.padding(horizontal = 4.dp),
        style = MaterialTheme.typography.labelLarge
    )
}
