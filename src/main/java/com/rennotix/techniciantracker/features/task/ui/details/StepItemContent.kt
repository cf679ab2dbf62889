/*
 * Renders one lazy-list row by looking up the step at the given index and drawing it with
 * TaskStep.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.rennotix.techniciantracker.features.task.domain.model.Step

class StepItemContent(
	private val items: List<Step>,
	private val viewModel: TaskDetailsScreenViewModel,
	private val taskDetailsState: State<TaskDetailUiState>,
) {
	@Composable
	operator fun invoke(
		scope: LazyItemScope,
		index: Int,
	) {
		val step = items[index]
		// Reading taskDetailsState.value here makes the row recompose whenever the UI state
		// changes.
		TaskStep(step, taskDetailsState.value, viewModel, index)
	}
}
