/*
 * Drives the task report screen with one state object exposed as a read-only StateFlow. Creation
 * loads the status list, selects its first status when none is chosen, and then loads that
 * status's tasks. Screen events reload the task list for the selected status. Each reload cancels
 * the previous task-list collection, so only the newest request updates the state.
 */
package com.rennotix.techniciantracker.features.task.ui.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.Status
import com.rennotix.techniciantracker.features.task.domain.use_case.GetTaskListUseCase
import com.rennotix.techniciantracker.features.task.domain.use_case.GetTaskStatusListUseCase

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TaskReportViewModel @Inject constructor(
    private val getTaskList: GetTaskListUseCase,
    private val getTaskStatusList: GetTaskStatusListUseCase
) : ViewModel(){

    private val _uiState = MutableStateFlow(TaskReportUiState())

    /**
     * This is the running task-list collection. loadTaskList cancels it before starting another,
     * so a slow earlier status cannot overwrite newer results.
     */
    private var taskListJob: Job? = null

    // Public read-only state
    val uiState: StateFlow<TaskReportUiState>
        get() = _uiState.asStateFlow()

    init {
        loadTaskStatusList()
    }

    /**
     * Refresh passes forceRefresh so the current list stays visible while loading. Retry reloads
     * the same status without that flag.
     */
    fun onEvent(event: TaskReportScreenEvent) {
        when (event) {
            is TaskReportScreenEvent.Refresh -> loadTaskList(true, _uiState.value.selectedStatus)
            is TaskReportScreenEvent.Retry -> loadTaskList(status = _uiState.value.selectedStatus)
            is TaskReportScreenEvent.OnChangeStatus -> {
                val currentStatus = _uiState.value.selectedStatus
                // Choosing a status with the same id as the selected one does nothing. The
                // comparison is by id, not by object equality.
                if (currentStatus != null && event.status.id == currentStatus.id) return

                _uiState.update {
                    it.copy(
                        selectedStatus = event.status
                    )
                }
                // The status is stored first, so it is already selected while its tasks load.
                loadTaskList(status = event.status)

            }
        }
    }

    override fun onCleared() {
        taskListJob?.cancel()
        super.onCleared()
    }

    /**
     * Every emitted status list replaces taskStatuses. Tasks load here only while no status is
     * selected. With an empty list, firstOrNull gives null, and tasks load with a null status.
     */
    private fun loadTaskStatusList()  {
        viewModelScope.launch {
            getTaskStatusList()
                .flowOn(Dispatchers.IO).collectLatest { list ->
                    _uiState.update { state ->
                        if (state.selectedStatus == null) {
                            loadTaskList(status = list.firstOrNull())
                        }
                        state.copy(
                            taskStatuses = list,
                            selectedStatus = state.selectedStatus ?: list.firstOrNull()
                        )
                    }
                }
        }
    }

    private fun loadTaskList(forceRefresh: Boolean = false, status: Status? = null) {
        taskListJob?.cancel()
        taskListJob = viewModelScope.launch {
            getTaskList(status = status)
                .flowOn(Dispatchers.IO).collectLatest { res ->
                    _uiState.update {
                        when (res) {
                            is Resource.Loading -> {
                                // The spinner shows only when the cached data is null or empty.
                                // For example, Loading with three cached tasks shows those tasks
                                // without a spinner. During a refresh, the existing list is kept
                                // instead of the cached data.
                                it.copy(
                                    isLoading = res.data.isNullOrEmpty(),
                                    hasError = false,
                                    taskList = if (forceRefresh) it.taskList else (res.data
                                        ?: emptyList())
                                )
                            }

                            is Resource.Success -> {
                                // A successful but empty result still sets hasError, so an empty
                                // list is shown as an error with a fixed message.
                                it.copy(
                                    isLoading = false,
                                    hasError = res.data.isNullOrEmpty(),
                                    errorMessage = "\u0995\u09cb\u09a8 \u099f\u09be\u09b8\u09cd\u0995 \u09aa\u09be\u0993\u09af\u09bc\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf",
                                    taskList = res.data ?: emptyList()
                                )
                            }

                            is Resource.Error -> {
                                // An error that carries data keeps that data with hasError false.
                                // Without a message, it falls back to a generic text.
                                it.copy(
                                    isLoading = false,
                                    hasError = res.data.isNullOrEmpty(),
                                    errorMessage = res.message ?: "Something went wrong",
                                    taskList = res.data ?: emptyList()
                                )
                            }
                        }
                    }
                }
        }
    }
}
