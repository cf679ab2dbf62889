/*
 * Holds the task list screen's state: the priorities and tasks from two use cases are merged into
 * one TaskListUiState flow, and the search text is kept apart in Compose state. The init block
 * starts both loads. Screen events reload the task list with the current priority and query,
 * except a priority change to the one already selected. Each reload cancels the previous
 * collection, so only the newest request writes to the state. Loading, success and error results
 * are mapped into the loading flag, error fields and list.
 */
package com.rennotix.techniciantracker.features.task.ui.list

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.Priority
import com.rennotix.techniciantracker.features.task.domain.model.Status
import com.rennotix.techniciantracker.features.task.domain.use_case.GetTaskListUseCase
import com.rennotix.techniciantracker.features.task.domain.use_case.GetTaskPriorityListUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

@HiltViewModel
class TaskListScreenViewModel @Inject constructor(
    private val getTaskList: GetTaskListUseCase,
    private val getTaskPriorityList: GetTaskPriorityListUseCase
) : ViewModel() {

    /**
     * Only the current task-list collection is held here; loadTaskList cancels it before starting
     * a new one, and onCleared cancels it too.
     */
    private var taskListJob: Job? = null

    /**
     * All writes go through update, which copies the previous state, and the UI reads only the
     * read-only view below.
     */
    private val _uiState = MutableStateFlow(TaskListUiState())
    val uiState: StateFlow<TaskListUiState> = _uiState.asStateFlow()

    /**
     * The first task load uses the defaults (no priority, empty query). It does not read query,
     * whose backing state is declared after this block and is not yet set when init runs.
     */
    init {
        loadPriorityList()
        loadTaskList()
    }

    /**
     * The search text is Compose state, so a text field bound to query recomposes on each
     * keystroke, but typing alone starts no reload.
     */
    private val queryState = mutableStateOf("")

    var query: String
        get() = queryState.value
        private set(value) {
            queryState.value = value
        }

    /**
     * This only sets the text; the search runs on OnSearch and on the other events that read
     * query.
     */
    fun updateQuery(input: String) {
        query = input
    }

    /**
     * Every reload branch passes forceRefresh = true, so the shown list stays visible under a
     * loading flag instead of being swapped for cached data.
     */
    fun onEvent(taskListScreenEvent: TaskListScreenEvent) {
        when (taskListScreenEvent) {
            is TaskListScreenEvent.Refresh -> {
                loadTaskList(
                    forceRefresh = true,
                    priority = _uiState.value.selectedPriority,
                    query = query
                )
            }

            is TaskListScreenEvent.Retry -> {
                loadTaskList(
                    forceRefresh = true,
                    priority = _uiState.value.selectedPriority,
                    query = query
                )
            }

            is TaskListScreenEvent.OnChangePriority -> {
                // Ids are compared, so picking the selected priority again, or null while none is
                // selected, does nothing and starts no request.
                if (taskListScreenEvent.priority?.id == _uiState.value.selectedPriority?.id) {
                    return
                }

                // The selection is stored before the reload, so later events read the same
                // priority.
                _uiState.update { currentState ->
                    currentState.copy(
                        selectedPriority = taskListScreenEvent.priority,
                    )
                }

                loadTaskList(
                    forceRefresh = true,
                    priority = taskListScreenEvent.priority,
                    query = query
                )
            }

            is TaskListScreenEvent.OnSearch -> {
                loadTaskList(
                    forceRefresh = true,
                    priority = _uiState.value.selectedPriority,
                    query = query
                )
            }

            is TaskListScreenEvent.OnClearSearch -> {
                // The text is cleared first so the reload below passes an empty query.
                updateQuery("")
                loadTaskList(
                    forceRefresh = true,
                    priority = _uiState.value.selectedPriority,
                    query = query
                )
            }
        }
    }

    override fun onCleared() {
        taskListJob?.cancel()
        super.onCleared()
    }

    private fun loadPriorityList() {
        // Priorities load once, but collectLatest keeps listening, so each list the use case emits
        // replaces taskPriorities.
        viewModelScope.launch {
            getTaskPriorityList.invoke()
                .flowOn(Dispatchers.IO)
                .collectLatest { priorityList ->
                    _uiState.update { currentState ->
                        currentState.copy(
                            taskPriorities = priorityList,
                        )
                    }
                }
        }
    }

    private fun loadTaskList(
        forceRefresh: Boolean = false,
        priority: Priority? = null,
        query: String = ""
    ) {
        // Cancelling first stops a slow earlier request from overwriting the results for a newer
        // priority or query.
        taskListJob?.cancel()
        taskListJob = viewModelScope.launch {
            // Tasks are always filtered by this same fixed Status, whatever priority and query are
            // given.
            getTaskList.invoke(
                priority,
                Status(
                    "Assigned",
                    null,
                    1,
                    "Assigned"
                ),
                query
            )
                .flowOn(Dispatchers.IO)
                .collectLatest { resource ->
                    when (resource) {
                        is Resource.Loading -> {
                            // On a forced refresh, isLoading is true and the current list stays.
                            // On the first load with 5 cached tasks, isLoading is false and the 5
                            // tasks show. With no data, isLoading is true and the list is empty.
                            _uiState.update { currentState ->
                                currentState.copy(
                                    isLoading = forceRefresh || resource.data.isNullOrEmpty(),
                                    hasError = false,
                                    taskList = if (forceRefresh) currentState.taskList else resource.data
                                        ?: emptyList()
                                )
                            }
                        }

                        is Resource.Success -> {
                            // A null or empty success is treated as an error state with a fixed
                            // message; a non-empty list sets hasError to false.
                            _uiState.update { currentState ->
                                currentState.copy(
                                    isLoading = false,
                                    taskList = (resource.data ?: emptyList()),
                                    hasError = resource.data.isNullOrEmpty(),
                                    errorMessage = "\u0995\u09cb\u09a8 \u099f\u09be\u09b8\u09cd\u0995 \u09aa\u09be\u0993\u09af\u09bc\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf"
                                )
                            }
                        }

                        is Resource.Error -> {
                            // hasError is set only when no data came with the error, so tasks
                            // returned alongside a failure still show; the message falls back to
                            // generic text.
                            _uiState.update { currentState ->
                                currentState.copy(
                                    isLoading = false,
                                    hasError = resource.data.isNullOrEmpty(),
                                    errorMessage = resource.message ?: "Something went wrong",
                                    taskList = resource.data ?: emptyList()
                                )
                            }
                        }
                    }
                }
        }
    }
}
