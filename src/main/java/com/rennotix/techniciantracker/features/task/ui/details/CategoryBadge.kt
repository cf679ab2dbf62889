/*
 * Shows a task's category name as label-styled text with small horizontal padding inside a row.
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
internal fun RowScope.CategoryBadge(taskDetails: TaskDetails) {
    // Only a null categoryName falls back to "N/A"; any other value is shown exactly as it is.
    Text(
        modifier = Modifier.padding(horizontal = 4.dp),
        text =  taskDetails.categoryName ?: "N/A",
        style = MaterialTheme.typography.labelLarge,
    )
}
