/*
 * Drives the check-in screen: it loads today's attendance record and, if none exists, streams
 * location fixes into one UI state flow, then posts the chosen coordinates and time as a check-in.
 * getTodayAttendance is the entry point; it either fills the state from the stored record or
 * starts observeCurrentLocation, whose job onCheckIn cancels before sending and restarts on
 * failure. Attendance returned by either call goes through onGettingUpdatedAttendance, which
 * starts location sharing while a record is checked in but not checked out. All UI changes are
 * copy-based updates on the same MutableStateFlow.
 */
package com.rennotix.techniciantracker.features.attendance.ui.checkin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rennotix.techniciantracker.core.domain.use_case.GetAddressFromLatLngUseCase
import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.core.util.format
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import com.rennotix.techniciantracker.features.attendance.domain.use_case.CheckInUseCase
import com.rennotix.techniciantracker.features.attendance.domain.use_case.GetAttendanceByDateUseCase
import com.rennotix.techniciantracker.features.location.LocationClient
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.StartLocationShareUseCase
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.StopLocationShareUseCase
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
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
class CheckInViewModel @Inject constructor(
    private val locationClient: LocationClient,
    private val getAttendanceByDateUseCase: GetAttendanceByDateUseCase,
    private val checkInUseCase: CheckInUseCase,
    private val getAddressFromLatLngUseCase: GetAddressFromLatLngUseCase,
    private val startLocationShareUseCase: StartLocationShareUseCase,
    private val stopLocationShareUseCase: StopLocationShareUseCase
) : ViewModel() {

    /**
     * Both the location job and the fetch collectors write here; update applies each copy
     * atomically, so one writer's fields are not lost to another's.
     */
    private val _checkInUiState = MutableStateFlow(CheckInUiState())
    val checkInUiState: StateFlow<CheckInUiState> = _checkInUiState.asStateFlow()

    /**
     * Null until observeCurrentLocation first runs; kept so a new stream or a check-in can stop
     * the previous one.
     */
    private var _currentLocationJob: Job? = null

    fun onCheckIn() = viewModelScope.launch {
        // Nothing is sent before the first location fix has arrived.
        val latLng = _checkInUiState.value.latLng ?: return@launch
        // Stopping fixes here freezes the shown location and time while the request is in flight,
        // so in_time below matches the coordinates being sent.
        _currentLocationJob?.cancel()
        // in_time is the time string currently in state, such as "09:15:02" written by the last
        // fix in HH:mm:ss form.
        val json = hashMapOf<String, Any>(
            "latitude" to latLng.latitude,
            "longitude" to latLng.longitude,
            "in_time" to _checkInUiState.value.time
        )
        checkInUseCase.invoke(json)
            .flowOn(Dispatchers.IO)
            .collectLatest {
                // Loading clears both the general error flag and any earlier check-in message, so
                // a retry starts without a stale error.
                when (it) {
                    is Resource.Loading -> {
                        _checkInUiState.update { uiState ->
                            uiState.copy(
                                isLoading = true,
                                hasError = false,
                                checkInErrorMessage = null
                            )
                        }
                    }

                    is Resource.Success -> {
                        // A returned record with a check-in and no check-out starts sharing; null
                        // data does nothing.
                        onGettingUpdatedAttendance(it.data)
                        _checkInUiState.update { uiState ->
                            uiState.copy(
                                isLoading = false,
                                notFoundTodayAttendance = false,
                                checkInDateTime = it.data?.checkinDateTime
                            )
                        }
                    }

                    is Resource.Error -> {
                        // The stream stopped before sending is restarted, so the user can retry
                        // with a fresh fix.
                        observeCurrentLocation()
                        _checkInUiState.update { uiState ->
                            uiState.copy(
                                isLoading = false,
                                checkInErrorMessage = it.message ?: "Something went wrong"
                            )
                        }
                    }
                }

            }
    }

    private fun onGettingUpdatedAttendance(attendance: Attendance?) {
        attendance ?: return
        // An open shift is a record that has a check-in time but no check-out time; any other
        // record leaves sharing untouched.
        if (attendance.checkinDateTime != null && attendance.checkoutDateTime == null) {
            startLocationShareUseCase()
        }
    }

    fun getTodayAttendance() = viewModelScope.launch {
        // The lookup key is the device's local calendar date in yyyy-MM-dd form.
        val todayDate = Calendar.getInstance().time.format("yyyy-MM-dd")
        getAttendanceByDateUseCase(todayDate)
            .flowOn(Dispatchers.IO)
            .collectLatest {
                // Called for every emission, not only Success, so data carried by a Loading or
                // Error result can also start sharing.
                onGettingUpdatedAttendance(it.data)
                when (it) {
                    is Resource.Loading -> {
                        _checkInUiState.update { uiState ->
                            uiState.copy(
                                isLoading = true,
                                hasError = false
                            )
                        }
                    }

                    is Resource.Success -> {
                        // Success with no record means the user has not checked in today, so live
                        // location is shown instead; isLoading stays true until the first fix
                        // clears it.
                        if (it.data == null) {
                            observeCurrentLocation()
                        } else {
                            // With a record, the screen shows the stored check-in point, its
                            // address and inTime, falling back to "0:0:0" when inTime is null; no
                            // location stream is started, so the display stays fixed.
                            _checkInUiState.update { uiState ->
                                uiState.copy(
                                    isLoading = false,
                                    notFoundTodayAttendance = false,
                                    latLng = it.data!!.checkInLatLng,
                                    address = getAddressFromLatLngUseCase(it.data!!.checkInLatLng),
                                    time = it.data!!.inTime ?: "0:0:0",
                                    checkInDateTime = it.data!!.checkinDateTime
                                )
                            }
                        }
                    }

                    is Resource.Error -> {
                        // An error that still carries a record is shown exactly like a success.
                        if (it.data != null) {
                            _checkInUiState.update { uiState ->
                                uiState.copy(
                                    isLoading = false,
                                    notFoundTodayAttendance = false,
                                    latLng = it.data!!.checkInLatLng,
                                    address = getAddressFromLatLngUseCase(it.data!!.checkInLatLng),
                                    time = it.data!!.inTime ?: "0:0:0",
                                    checkInDateTime = it.data!!.checkinDateTime
                                )
                            }
                        } else {
                            // Without data the failure goes to errorMessage with hasError set,
                            // separate from checkInErrorMessage used by onCheckIn.
                            _checkInUiState.update { uiState ->
                                uiState.copy(
                                    isLoading = false,
                                    hasError = true,
                                    errorMessage = it.message ?: "Something went wrong"
                                )
                            }
                        }
                    }
                }
            }
    }

    private fun observeCurrentLocation() {
        // The job is kept so onCheckIn can cancel it; only one runs at a time.
        _currentLocationJob?.cancel()
        _currentLocationJob = viewModelScope.launch {
            locationClient.getLocationUpdates(15000L)
                .flowOn(Dispatchers.IO)
                .collectLatest { location ->
                    val latLng = LatLng(location.latitude, location.longitude)
                    // The time is the device clock when the fix is received, not a time taken from
                    // the location itself.
                    val date = Calendar.getInstance().time
                    // Each fix also clears isLoading and reverse-geocodes the new point, so
                    // address and time always describe the latest fix.
                    _checkInUiState.update {
                        it.copy(
                            isLoading = false,
                            latLng = latLng,
                            address = getAddressFromLatLngUseCase(latLng),
                            time = date.format("HH:mm:ss")
                        )
                    }
                }
        }
    }
}
