/*
 * Shows the task list as a screen: it collects the view model's UI state with lifecycle awareness
 * and draws a search row, priority filter chips, a pull-to-refresh task list, a loading text and
 * an error view from it. User actions go back to the model as TaskListScreenEvent values. Typing
 * is the exception: it calls updateQuery directly, and the field reads model.query instead of
 * uiState. Tapping a task navigates to the details destination with that task's id.
 */
package com.rennotix.techniciantracker.features.task.ui.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.rennotix.techniciantracker.core.component.TTError
import com.rennotix.techniciantracker.features.destinations.TaskDetailsScreenDestination
import com.rennotix.techniciantracker.features.task.component.TaskItem
import com.rennotix.techniciantracker.features.task.ui.details.TaskDetailsScreenNavArgs
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Pull-to-refresh comes from the older Material library and the top bar and chips from Material3,
 * so both experimental opt-ins are required.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
@Destination
fun TaskListScreen(
    navigator: DestinationsNavigator,
    model: TaskListScreenViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // whole screen.
    val taskListState by model.uiState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current

    // The refreshing flag follows isLoading for any load, not only pull-triggered ones. The
    // indicator therefore appears and disappears only as the model flips isLoading after a Refresh
    // event.
    val ptrState = rememberPullRefreshState(
        refreshing = taskListState.isLoading,
        onRefresh = { model.onEvent(TaskListScreenEvent.Refresh) },
    )

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Alltask") },
                navigationIcon = {
                    IconButton(onClick = navigator::popBackStack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // The search row and chips stay hidden until at least one priority exists. During the
            // first load, or if priorities come back empty, no search field is shown even when
            // tasks are listed.
            if (taskListState.taskPriorities.isNotEmpty()) {
                Row(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The field's text comes straight from model.query, and each keystroke goes to
                    // updateQuery without sending an event. The field redraws as the user types
                    // only if the model holds query as Compose-observable state.
                    OutlinedTextField(
                        value = model.query,
                        onValueChange = model::updateQuery,
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        label = { Text("Search...") },
                        trailingIcon = {
                            if (model.query.isNotEmpty()) {
                                // The clear button only exists while the query is non-empty. Focus
                                // is cleared first, which dismisses the keyboard, and then
                                // OnClearSearch is sent.
                                IconButton(onClick = {
                                    focusManager.clearFocus()
                                    model.onEvent(TaskListScreenEvent.OnClearSearch)
                                }) {
                                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                                }
                            }
                        },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(
                            onSearch = {
                                focusManager.clearFocus()
                                model.onEvent(TaskListScreenEvent.OnSearch)
                            },
                        ),
                        shape = RoundedCornerShape(12.dp),
                        colors =
                            OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = MaterialTheme.colorScheme.primaryContainer,
                            ),
                    )
                    // The fixed gap keeps the search button from touching the field, which takes
                    // all remaining width through weight(1f).
                    Spacer(Modifier.width(16.dp))
                    // The button repeats the keyboard's Search action: it clears focus, then sends
                    // OnSearch. In this screen a search is requested only by one of these two
                    // explicit actions.
                    FloatingActionButton(
                        onClick = {
                            focusManager.clearFocus()
                            model.onEvent(TaskListScreenEvent.OnSearch)
                        },
                        modifier = Modifier.padding(top = 8.dp),
                        containerColor = MaterialTheme.colorScheme.secondaryContainer,
                        elevation = FloatingActionButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                        ),
                    ) {
                        SearchIcon(Modifier.size(30.dp))
                    }
                }

                // The spacer separates the search row from the chip row below it.
                Spacer(Modifier.height(8.dp))
                LazyRow(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                ) {
                    item {
                        // "All" counts as selected exactly when selectedPriority is null, and
                        // tapping it sends OnChangePriority(null) to drop the filter. Border
                        // colour and width are the same in both states, so only the chip's fill
                        // shows the selection.
                        FilterChip(selected = taskListState.selectedPriority == null, onClick = {
                            model.onEvent(TaskListScreenEvent.OnChangePriority(null))
                        }, label = { Text("All") }, border = FilterChipDefaults.filterChipBorder(
                            enabled = true, selected = taskListState.selectedPriority == null,
                            borderColor = MaterialTheme.colorScheme.onBackground,
                            selectedBorderColor = MaterialTheme.colorScheme.onBackground,
                            borderWidth = 1.4.dp,
                            selectedBorderWidth = 1.4.dp,
                        ),)
                        // The spacer sits inside the item, so every chip, including the last, is
                        // followed by an 8dp gap.
                        Spacer(Modifier.width(8.dp))
                    }
                    // Keying by id keeps each chip's identity across updates. LazyRow rejects
                    // duplicate keys at runtime, so priority ids must be unique within the list.
                    items(
                        items = taskListState.taskPriorities,
                        key = { it.id },
                    ) { priority ->
                        val selectedPriority = taskListState.selectedPriority
                        // Selection compares ids rather than objects, so a reloaded priority still
                        // matches. For example, a selected priority with id 3 highlights the chip
                        // whose priority.id is 3, even if the other fields differ.
                        FilterChip(
                            selected = selectedPriority != null && priority.id == selectedPriority.id,
                            onClick = {
                                model.onEvent(TaskListScreenEvent.OnChangePriority(priority))
                            }, label = {
                            Text(
                                priority.name.toString(), fontFamily = FontFamily.Default,
                            )
                        }, border = FilterChipDefaults.filterChipBorder(
                            enabled = true, selected = selectedPriority != null && priority.id == selectedPriority.id,
                            borderColor = MaterialTheme.colorScheme.onBackground,
                            selectedBorderColor = MaterialTheme.colorScheme.onBackground,
                            borderWidth = 1.4.dp,
                            selectedBorderWidth = 1.4.dp,
                        ))

                        Spacer(Modifier.width(8.dp))
                    }
                }
            }

            // weight(1f) gives this box whatever height the search section leaves. The pull
            // gesture is attached to the box rather than to the list.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .weight(1f)
                        .pullRefresh(ptrState),
                contentAlignment = Alignment.TopStart,
            ) {
                // The list state is remembered inside this branch. When the task list becomes
                // empty and later fills again, the scroll position starts over at the top.
                if (taskListState.taskList.isNotEmpty()) {
                    val listState = rememberLazyListState()
                    LazyColumn(state = listState) {
                        // Items carry no key, so they are tracked by position. Each tap passes the
                        // task's id to the details screen.
                        items(taskListState.taskList) { task ->
                            TaskItem(task, onItemClick = {
                                navigator.navigate(TaskDetailsScreenDestination(TaskDetailsScreenNavArgs(task.id)))
                            })
                        }
                    }
                }

                // The wait text appears only when nothing is listed yet. During a refresh that
                // already has tasks, the list stays visible and only the indicator spins.
                if (taskListState.taskList.isEmpty() && taskListState.isLoading) {
                    Text("Please wait..", modifier = Modifier.align(Alignment.Center))
                }
                // The error view depends only on hasError, not on whether tasks exist. When both
                // are present it is drawn centred over the list. Retry is sent as its own event,
                // separate from Refresh.
                if (taskListState.hasError) {
                    TTError(
                        modifier = Modifier.align(Alignment.Center).padding(8.dp),
                        message = taskListState.errorMessage,
                        onRetry = { model.onEvent(TaskListScreenEvent.Retry) },
                    )
                }

                // The indicator is declared last, so it draws above the list, the wait text and
                // the error view, pinned to the top centre.
                PullRefreshIndicator(
                    refreshing = taskListState.isLoading,
                    state = ptrState,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            }
        }
    }
}
