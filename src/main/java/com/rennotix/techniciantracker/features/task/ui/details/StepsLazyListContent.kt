/*
 * Fills a lazy list with a header item followed by one row per task step. The header is a
 * TimelineNodeItem built from the task, the expanded state and the call-related states. Each step
 * row is drawn by StepItemContent. All rows read the same UI state and view model.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import com.google.accompanist.permissions.PermissionState

internal class StepsLazyListContent(
	private val task: TaskDetails,
	private val taskDetailsState: State<TaskDetailUiState>,
	private val expanded: MutableState<Boolean>,
	private val activity: Activity,
	private val callPermissionState: PermissionState,
	private val customerPhone: MutableState<String>,
	private val hasCallPermission: MutableState<Boolean>,
	private val viewModel: TaskDetailsScreenViewModel,
) : (LazyListScope) -> Unit {
	override fun invoke(scope: LazyListScope) {
		// The header is added first, so it sits at index 0 and the step rows follow it; a task
		// with no steps still shows the header.
		scope.item {
			TimelineNodeItem(
				task = task,
				taskDetailsState = taskDetailsState,
				expanded = expanded,
				activity = activity,
				callPermissionState = callPermissionState,
				customerPhone = customerPhone,
				hasCallPermission = hasCallPermission,
			)(this)
		}
		val items = task.steps
		// With key set to null, rows are keyed by their position, and ItemTypeLookup gives every
		// row the same null content type.
		scope.items(
			count = items.size,
			key = null,
			contentType = ItemTypeLookup(items),
			itemContent = { index ->
				StepItemContent(
					items = items,
					viewModel = viewModel,
					taskDetailsState = taskDetailsState,
				)(this, index)
			},
		)
	}
}
