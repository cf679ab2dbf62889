/*
 * Builds a task card's header as a composable lambda: a padded column with the customer name, an
 * optional phone row with a call button, and a row of category and priority badges followed by a
 * map button. The function itself is not composable. It returns content for the caller to place in
 * a composition, and that content holds the task, activity and permission states passed in. Both
 * buttons take their click handlers from action objects built from those values, and only the call
 * action is handed customerPhone and hasCallPermission.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import com.google.accompanist.permissions.PermissionState

/**
 * Header of the task's card: the customer, the phone with its call button, the category and
 * priority badges and the map button.
 */
internal fun TaskCardHeader(
    task: TaskDetails,
    activity: Activity,
    callPermissionState: PermissionState,
    customerPhone: MutableState<String>,
    hasCallPermission: MutableState<Boolean>,
): @Composable () -> Unit = {
    Column(modifier = Modifier.padding(8.dp)) {
        // A null customer shows the fallback text "N/A" rather than an empty line.
        Text(
            text = task.customer ?: "N/A"
        )

        Spacer(modifier = Modifier.height(4.dp))

        // The whole phone row, call button included, is left out when customer_contact is null; an
        // empty string still shows the row.
        task.customer_contact?.let { phone ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = phone,
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                // A new CallCustomerAction is built on every recomposition of this row, each time
                // from the same task, activity and permission states.
                IconButton(onClick = CallCustomerAction(task, activity, callPermissionState, customerPhone, hasCallPermission)) {
                    Icon(
                        modifier = Modifier.size(18.dp),
                        imageVector = Icons.Filled.Phone,
                        contentDescription = "Phone Icon",
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(3.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            CategoryBadge(task)
            PriorityBadge(task)
            // The map button follows the two badges in the same vertically centred row, and its
            // handler is built only from the task and activity.
            IconButton(onClick = NavigateToMapAction(task, activity)) {
                Icon(
                    imageVector = Icons.Filled.LocationOn,
                    contentDescription = "Map Icon",
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}
