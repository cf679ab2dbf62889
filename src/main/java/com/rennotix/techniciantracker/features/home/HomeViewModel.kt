/*
 * Runs the home screen. It holds three state flows: the current user read from preferences, the
 * logout progress and one combined task-list state. The task-list state also carries today's
 * check-in times and the priority filter options. On creation it starts collecting today's
 * attendance, the priority list and the task list. Attendance updates also start or stop location
 * sharing. Task loads go through one cancellable job, so a new filter or refresh replaces the
 * previous collection instead of racing it.
 */
package com.rennotix.techniciantracker.features.home

import androidx.lifecycle.viewModelScope
import com.rennotix.techniciantracker.core.base.BaseViewModel
import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.core.util.format
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import com.rennotix.techniciantracker.features.attendance.domain.use_case.GetAttendanceByDateUseCase
import com.rennotix.techniciantracker.features.auth.data.model.User
import com.rennotix.techniciantracker.features.auth.domain.use_case.LogoutUseCase
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.StartLocationShareUseCase
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.StopLocationShareUseCase
import com.rennotix.techniciantracker.features.preference.UserPreference
import com.rennotix.techniciantracker.features.task.domain.model.Priority
import com.rennotix.techniciantracker.features.task.domain.model.Status
import com.rennotix.techniciantracker.features.task.domain.use_case.GetTaskListUseCase
import com.rennotix.techniciantracker.features.task.domain.use_case.GetTaskPriorityListUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    userPreference: UserPreference,
    private val logoutUseCase: LogoutUseCase,
    private val getTaskList: GetTaskListUseCase,
    private val getTaskPriorityList: GetTaskPriorityListUseCase,
    private val getAttendanceByDateUseCase: GetAttendanceByDateUseCase,
    private val startLocationShareUseCase: StartLocationShareUseCase,
    private val stopLocationShareUseCase: StopLocationShareUseCase
) : BaseViewModel() {

    /**
     * Stays null until preferences emit. Upstream collection stops 500 ms after the last
     * subscriber leaves, so a quick configuration change does not restart it.
     */
    val user: StateFlow<User?> = userPreference.currentUser
        .flowOn(Dispatchers.IO)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(500),
            null
        )
    private val _logoutState = MutableStateFlow(LogoutUiState())
    val logoutState = _logoutState.asStateFlow()

    /**
     * Holds the running task-list collection. loadTaskList cancels it before launching a new one,
     * so results for an old filter cannot overwrite newer state.
     */
    private var taskListJob: Job? = null

    private val _uiState = MutableStateFlow(HomeTaskListUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Order matters only for scheduling; each call launches its own coroutine and they run
     * independently.
     */
    init {
        getTodayAttendance()
        loadPriorityList()
        loadTaskList()
    }

    fun onStartTracking() {
        startLocationShareUseCase()
    }

    fun onStopTracking() {
        stopLocationShareUseCase()
    }

    fun onEvent(homeScreenEvent: HomeScreenEvent) {
        when (homeScreenEvent) {
            HomeScreenEvent.Refresh -> {
                // Reuses the stored filter so a refresh keeps the current priority; forceRefresh
                // here only decides whether the shown list survives the Loading emission.
                loadTaskList(forceRefresh = true, selected = _uiState.value.selectedPriority)
            }

            HomeScreenEvent.Retry -> {
                loadTaskList(forceRefresh = false, selected = _uiState.value.selectedPriority)
            }

            is HomeScreenEvent.OnChangePriority -> {
                // Compares by id, so re-selecting the same priority, or clearing an already
                // cleared (null) filter, does not trigger a reload.
                if (homeScreenEvent.priority?.id == _uiState.value.selectedPriority?.id) {
                    return
                }
                // Stored before loading so later Refresh or Retry events read the new filter.
                _uiState.update { it.copy(selectedPriority = homeScreenEvent.priority) }
                loadTaskList(selected = homeScreenEvent.priority)
            }
        }
    }

    override fun onCleared() {
        taskListJob?.cancel()
        super.onCleared()
    }

    /**
     * With a check-in and no check-out, sharing starts. With no check-in, sharing stops. When both
     * times are set, or there is no attendance record, sharing is left unchanged.
     */
    private fun onGettingUpdatedAttendance(att: Attendance?) {
        if (att == null) return
        if (att.checkinDateTime != null && att.checkoutDateTime == null) {
            startLocationShareUseCase()
        }
        if (att.checkinDateTime == null) {
            stopLocationShareUseCase()
        }
    }

    /**
     * Check if there is any active attendance for the user
     */
    fun getTodayAttendance() = viewModelScope.launch {
        // Builds the date key in yyyy-MM-dd form from the device's current time. Each call starts
        // its own collector for that date.
        val currentDateString = Calendar.getInstance().time.format("yyyy-MM-dd")
        getAttendanceByDateUseCase(currentDateString)
            .flowOn(Dispatchers.IO)
            .collectLatest { resource ->
                onGettingUpdatedAttendance(resource.data)
                // Copies both times even when data is null, which clears any previously shown
                // check-in.
                _uiState.update {
                    it.copy(
                        checkInDateTime = resource.data?.checkinDateTime,
                        checkOutDateTime = resource.data?.checkoutDateTime
                    )
                }
            }
    }

    /**
     * Load priority list used for filtering tasks
     */
    private fun loadPriorityList() {
        viewModelScope.launch {
            getTaskPriorityList()
                .flowOn(Dispatchers.IO)
                .collectLatest { priorityList ->
                    _uiState.update { it.copy(taskPriorities = priorityList) }
                }
        }
    }

    private fun loadTaskList(forceRefresh: Boolean = false, selected: Priority? = null) {
        taskListJob?.cancel()
        taskListJob = viewModelScope.launch {
            // The task query is always limited to this fixed status; only the priority varies.
            val status = Status("Assigned", null, 1L, "Assigned")
            getTaskList(selected, status)
                .flowOn(Dispatchers.IO)
                .collectLatest { result ->
                    if (result is Resource.Loading) {
                        // The spinner shows only when there is no interim data. On Retry, interim
                        // data, or an empty list, replaces the shown tasks; on Refresh the old
                        // list stays visible.
                        _uiState.update {
                            it.copy(
                                isLoading = result.data.isNullOrEmpty(),
                                hasError = false,
                                // Keep the current list on a forced refresh,
                                // otherwise use resource data from repo.
                                taskList = if (forceRefresh) it.taskList else result.data ?: emptyList()
                            )
                        }
                    } else if (result is Resource.Success) {
                        // An empty successful result is shown as an error state with a fixed
                        // message rather than as an empty list.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                hasError = result.data.isNullOrEmpty(),
                                errorMessage = "কোন টাস্ক পাওয়া যায়নি",
                                taskList = result.data ?: emptyList()
                            )
                        }
                    } else if (result is Resource.Error) {
                        // With cached data the list is still shown and hasError stays false; the
                        // message is set either way.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                hasError = result.data.isNullOrEmpty(), // If result.data is null or empty, then it will be empty state
                                errorMessage = result.message ?: "Something went wrong",
                                taskList = result.data ?: emptyList()
                            )
                        }
                    }
                }
        }
    }

    fun onLogout() = viewModelScope.launch {
        logoutUseCase()
            .flowOn(Dispatchers.IO)
            .collectLatest { result ->
                if (result is Resource.Loading) {
                    // Each attempt first clears earlier success and error flags, so a retry after
                    // a failure starts from a neutral state.
                    _logoutState.update {
                        it.copy(isLoading = true, isSuccess = false, isError = false)
                    }
                } else if (result is Resource.Success) {
                    _logoutState.update {
                        // isError is not touched here because the Loading step has already cleared
                        // it.
                        it.copy(isLoading = false, isSuccess = true)
                    }

                    sendToastEventSync("Logout successful")

                } else if (result is Resource.Error) {
                    // isSuccess keeps the false value set during Loading.
                    _logoutState.update {
                        it.copy(
                            isLoading = false,
                            isError = true,
                            errorMessage = result.message ?: "Something went wrong"
                        )
                    }

                    // Uses the same fallback text as the state, so the toast and errorMessage
                    // match.
                    sendToastEventSync(result.message ?: "Something went wrong")
                }
            }
    }
}
