/*
 * Lays out the body of one task card and wires its two buttons to actions built by taskCallAction
 * and taskNavigateAction. The call permission state and the two MutableState holders are not read
 * here; they are only passed through to taskCallAction.
 */
package com.rennotix.techniciantracker.features.task.component

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.PermissionState
import com.rennotix.techniciantracker.features.task.domain.model.Task

/**
 * The card body: title, category and priority labels, then the call and map buttons.
 */
@Composable
fun taskItemContent(
    task: Task,
    activity: Activity,
    callPermissionState: PermissionState,
    customerPhone: MutableState<String>,
    hasCallPermission: MutableState<Boolean>,
) {
    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text column all the width the two buttons leave, which pushes the
        // buttons to the end.
        Column(modifier = Modifier.weight(1f)) {
            // A null title shows as empty text.
            Text(text = task.title.orEmpty(), style = MaterialTheme.typography.titleMedium)
            Row {
                TaskItemCategoryLabel(task)
                TaskItemPriorityLabel(task)
            }
        }
        // The click action is built during composition and passed as the onClick lambda.
        IconButton(onClick = taskCallAction(task, activity, callPermissionState, customerPhone, hasCallPermission), content = callIcon)
        IconButton(onClick = taskNavigateAction(task, activity), content = locationIcon)
    }
}
