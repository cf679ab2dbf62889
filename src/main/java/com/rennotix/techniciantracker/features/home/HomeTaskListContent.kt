/*
 * Fills a lazy list with one leading item holding the priority chip row, then one row for each
 * task in the current home list state. Tapping a task opens its details screen, passing that
 * task's id as the navigation argument.
 */
package com.rennotix.techniciantracker.features.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.State
import com.rennotix.techniciantracker.features.destinations.TaskDetailsScreenDestination
import com.rennotix.techniciantracker.features.task.component.TaskItem
import com.rennotix.techniciantracker.features.task.ui.details.TaskDetailsScreenNavArgs
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal class HomeTaskListContent(
    private val uiState: State<HomeTaskListUiState>,
    private val colorScheme: ColorScheme,
    private val viewModel: HomeViewModel,
    private val navigator: DestinationsNavigator
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            PriorityChipRow(uiState, colorScheme, viewModel)(this)
        }
        // The task list is read from the state each time invoke runs, so the rows match the list
        // at that moment.
        val taskList = uiState.value.taskList
        lazyColumn.items(taskList) {
            TaskItem(it) { navigator.navigate(TaskDetailsScreenDestination(TaskDetailsScreenNavArgs(it.id))) }
        }
    }
}
