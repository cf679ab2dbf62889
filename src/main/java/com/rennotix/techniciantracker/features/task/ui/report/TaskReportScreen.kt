/*
 * Shows a task report screen: tasks filtered by a selectable status, backed by a Hilt-provided
 * TaskReportViewModel. The composable collects the view model's uiState and redraws from its
 * fields: status chips, task list, a loading message, an error panel and a pull-to-refresh
 * indicator. User actions go back only as TaskReportScreenEvent values passed to model.onEvent:
 * Refresh from the pull gesture, OnChangeStatus from a chip tap and Retry from the error panel.
 * Tapping a task navigates to the task details destination, and the back icon pops the stack.
 */
package com.rennotix.techniciantracker.features.task.ui.report

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.rennotix.techniciantracker.core.component.TTError
import com.rennotix.techniciantracker.features.destinations.TaskDetailsScreenDestination
import com.rennotix.techniciantracker.features.task.component.TaskItem
import com.rennotix.techniciantracker.features.task.ui.details.TaskDetailsScreenNavArgs
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
@Destination
fun TaskReportScreen(
    navigator: DestinationsNavigator,
    model: TaskReportViewModel = hiltViewModel(),
) {
    // Collection is lifecycle-aware, so state updates are only collected while the screen is at
    // least started.
    val taskListState by model.uiState.collectAsStateWithLifecycle()
    // The refreshing flag is bound to isLoading, so the indicator shows during any load the view
    // model reports, not just pull-triggered ones; onRefresh only sends the event.
    val ptrState =
        rememberPullRefreshState(taskListState.isLoading, onRefresh = {
            model.onEvent(TaskReportScreenEvent.Refresh)
        })

    Scaffold(
        topBar = {
            TopAppBar(title = { Text("Task Report") }, navigationIcon = {
                IconButton(onClick = { navigator.popBackStack() }) {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = "Back"
                    )
                }
            })
        }
    ) { paddings ->
        Column(Modifier.padding(paddings)) {
            // With no statuses the chip row is left out entirely and the task area takes the full
            // height.
            if (taskListState.taskStatuses.isNotEmpty()) {
                LazyRow(modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp)) {
                    // Chips are keyed by status id; LazyRow throws if two statuses share an id.
                    items(taskListState.taskStatuses, key = { it.id }) {
                        // Selection compares ids rather than objects, and a null selectedStatus
                        // leaves every chip unselected; border colour and width are identical in
                        // both states, so the border never marks the selection.
                        FilterChip(
                            selected = it.id == taskListState.selectedStatus?.id,
                            onClick = { model.onEvent(TaskReportScreenEvent.OnChangeStatus(it)) },
                            label = { Text(it.name.toString(), fontFamily = FontFamily.Default) },
                            border = FilterChipDefaults.filterChipBorder(
                                enabled = true, selected = it.id == taskListState.selectedStatus?.id,
                                borderColor = MaterialTheme.colorScheme.onBackground,
                                selectedBorderColor = MaterialTheme.colorScheme.onBackground,
                                borderWidth = 1.4.dp,
                                selectedBorderWidth = 1.4.dp,
                            )
                        )
                        // The spacer sits inside each item, so a gap also follows the last chip.
                        Spacer(Modifier.width(8.dp))
                    }
                }
            }
            // weight(1f) gives this box the height left below the chip row, and pullRefresh wraps
            // the list so its scroll gestures reach ptrState.
            Box(modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .pullRefresh(ptrState)
            ) {
                if (taskListState.taskList.isNotEmpty()) {
                    // The scroll state is remembered inside the non-empty branch, so it is
                    // forgotten whenever the list empties and restarts at the top when tasks
                    // return.
                    val listState = rememberLazyListState()
                    LazyColumn(state = listState) {
                        // Items have no key, so they are tracked by position.
                        items(taskListState.taskList) {
                            TaskItem(task = it, onItemClick = {
                                navigator.navigate(
                                    TaskDetailsScreenDestination(
                                        navArgs = TaskDetailsScreenNavArgs(
                                            id = it.id,
                                        )
                                    )
                                )
                            })
                        }
                    }
                }

                // The wait message appears only when nothing is listed yet; once tasks are shown,
                // loading is signalled only by the indicator.
                if (taskListState.taskList.isEmpty() && taskListState.isLoading) {
                    Text(
                        text = "Please wait..",
                        modifier = Modifier.align(Alignment.Center)
                    )
                }

                // The error panel does not depend on the list, so it is drawn centred over any
                // tasks still shown.
                if (taskListState.hasError) {
                    TTError(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(8.dp),
                        message = taskListState.errorMessage,
                        onRetry = { model.onEvent(TaskReportScreenEvent.Retry) },
                    )
                }

                // Placed last in the Box so it draws above the list and the error panel.
                PullRefreshIndicator(
                    taskListState.isLoading, ptrState, Modifier.align(Alignment.TopCenter)
                )
            }
        }
    }
}
