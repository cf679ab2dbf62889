/*
 * Shows the loaded task's status text inside a faint, mostly transparent light-gray badge, placed
 * in a row with padding at its end.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.TaskDetailsScreenTaskBadgeSection(taskDetailsState: State<TaskDetailUiState>){
    // Nothing is drawn while the state holds no task. Because value is read during composition,
    // the badge appears and updates as soon as the state gains or changes its task.
    taskDetailsState.value.task?.let { taskDetails ->
        Badge(
            modifier = Modifier
                .padding(end = 16.dp),
            containerColor = Color.LightGray.copy(alpha = 0.2f)
        ) { TaskDetailsScreenTaskBadgeStatus(taskDetails) }
    }
}
