/*
 * Draws the header node of the task timeline: a green circle with a task icon, a connecting line
 * built by getLinearGradientForHeader, and TimelineNodeContent as its body. It reads
 * taskDetailsState.value during composition, so the line parameters are rebuilt from the task's
 * steps whenever the UI state changes. The other constructor values are only passed through to
 * TimelineNodeContent.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.rennotix.techniciantracker.R
import com.rennotix.techniciantracker.core.component.timeline.TimelineNode
import com.rennotix.techniciantracker.core.component.timeline.defaults.CircleParametersDefaults
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import com.rennotix.techniciantracker.ui.theme.green30
import com.google.accompanist.permissions.PermissionState

internal class TimelineNodeItem(
	private val task: TaskDetails,
	private val taskDetailsState: State<TaskDetailUiState>,
	private val expanded: MutableState<Boolean>,
	private val activity: Activity,
	private val callPermissionState: PermissionState,
	private val customerPhone: MutableState<String>,
	private val hasCallPermission: MutableState<Boolean>
) {
	@Composable
	operator fun invoke(scope: LazyItemScope) {
		// Inside content, this is the BoxScope the lambda runs in, and the modifier from
		// TimelineNode is handed on to the card. The arguments are positional, so they must stay
		// in TimelineNodeContent's constructor order, with expanded before task.
		TimelineNode(
			circleParameters = CircleParametersDefaults.circleParameters(
				backgroundColor = green30,
				icon = R.drawable.baseline_task_white_18,
			),
			lineParameters = getLinearGradientForHeader(
				steps = task.steps,
				state = taskDetailsState.value
			),
			content = { modifier ->
				TimelineNodeContent(
					expanded,
					task,
					activity,
					callPermissionState,
					customerPhone,
					hasCallPermission
				)(this, modifier)
			}
		)
	}
}
