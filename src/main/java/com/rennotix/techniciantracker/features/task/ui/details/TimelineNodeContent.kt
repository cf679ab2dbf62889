/*
 * Draws the header card of the task timeline as an ExpandableCard. Its header slot holds a
 * TaskCardHeader, and its content slot shows the task's title and description. Tapping the card
 * runs ToggleExpanded on the shared expanded state. Because the card reads expanded.value during
 * composition, it recomposes whenever that state changes. The activity, permission and phone
 * states are not used here; they are only passed through to the header.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import android.app.Activity
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import com.google.accompanist.permissions.PermissionState

internal class TimelineNodeContent(
	private val expanded: MutableState<Boolean>,
	private val task: TaskDetails,
	private val activity: Activity,
	private val callPermissionState: PermissionState,
	private val customerPhone: MutableState<String>,
	private val hasCallPermission: MutableState<Boolean>,
) {
	// The card's expanded part: the task's title and description.
	private val titleAndDescription: @Composable () -> Unit = {
		Column(modifier = Modifier.padding(8.dp)) {
			// A null title or description is shown as empty text instead of failing.
			Text(text = task.title ?: "", fontWeight = FontWeight.Bold)
			Text(text = task.description ?: "")
		}
	}

	@Composable
	operator fun invoke(
		scope: BoxScope,
		modifier: Modifier,
	) {
		// Keying remember on expanded keeps one ToggleExpanded across recompositions and creates a
		// new one only when a different state object is passed in; TaskCardHeader, by contrast, is
		// rebuilt on every recomposition.
		ExpandableCard(
			modifier = modifier,
			onTap = remember(expanded) { ToggleExpanded(expanded) },
			expanded = expanded.value,
			header = TaskCardHeader(
				task = task,
				activity = activity,
				callPermissionState = callPermissionState,
				customerPhone = customerPhone,
				hasCallPermission = hasCallPermission,
			),
			content = titleAndDescription,
		)
	}
}
