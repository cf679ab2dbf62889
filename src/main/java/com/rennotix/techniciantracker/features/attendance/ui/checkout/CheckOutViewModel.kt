/*
 * Drives the check-out screen by loading today's attendance record, streaming the device location
 * and sending the check-out. getTodayAttendance must run first: only a record it accepts starts
 * observeCurrentLocation, which fills in the position, address, clock time and record id.
 * onCheckOut reads those values and posts them. After a successful check-out,
 * onGettingUpdatedAttendance may stop location sharing. Every stage writes into one
 * CheckOutUiState flow that the screen observes.
 */
package com.rennotix.techniciantracker.features.attendance.ui.checkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.rennotix.techniciantracker.core.domain.use_case.GetAddressFromLatLngUseCase
import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.core.util.format
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import com.rennotix.techniciantracker.features.attendance.domain.use_case.CheckOutUseCase
import com.rennotix.techniciantracker.features.attendance.domain.use_case.GetAttendanceByDateUseCase
import com.rennotix.techniciantracker.features.location.LocationClient
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.StopLocationShareUseCase
import com.google.android.gms.maps.model.LatLng

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CheckOutViewModel @Inject constructor(
    private val locationClient: LocationClient,
    private val getAttendanceByDateUseCase: GetAttendanceByDateUseCase,
    private val checkOutUseCase: CheckOutUseCase,
    private val getAddressFromLatLngUseCase: GetAddressFromLatLngUseCase,
    private val stopLocationShareUseCase: StopLocationShareUseCase,
    ) : ViewModel() {
    /**
     * The single mutable state written by all three flows; the screen only sees the read-only view
     * below.
     */
    private val _checkOutUiState = MutableStateFlow(CheckOutUiState())
    val checkOutUiState = _checkOutUiState.asStateFlow()


    /**
     * Holds the running location collection so that a later call to observeCurrentLocation can
     * cancel it first.
     */
    private var _currentLocationJob: Job? = null

    /**
     * Stops location sharing only when the returned record has both a check-in and a check-out
     * time. A null record, or one missing either time, leaves sharing running.
     */
    private fun onGettingUpdatedAttendance(attendance: Attendance?){
        attendance?.let {
            if (attendance.checkinDateTime == null || attendance.checkoutDateTime == null){
                return
            }else{
                stopLocationShareUseCase.invoke()
            }
        }
    }

    fun onCheckOut() = viewModelScope.launch {
        // The fix and today's record id arrive together; nothing is sent before them.
        val latLng = _checkOutUiState.value.latLng ?: return@launch
        // The position and clock time here come from the latest location update, not from the
        // moment the button is pressed.
        val checkOutData = hashMapOf<String, Any>(
            "latitude" to latLng.latitude,
            "longitude" to latLng.longitude,
            "out_time" to _checkOutUiState.value.time
        )
        // The record id comes from the attendance that started location observation. collectLatest
        // cancels handling of an older emission when a newer one arrives.
        checkOutUseCase.invoke(checkOutData, _checkOutUiState.value.checkInId)
            .flowOn(Dispatchers.IO)
            .collectLatest {
                when (it) {
                    is Resource.Loading -> {
                        // Loading clears both error fields, so a previous failure's message
                        // disappears when a retry starts.
                        _checkOutUiState.update { state ->
                            state.copy(
                                isLoading = true,
                                hasError = false,
                                checkOutError = null,
                            )
                        }
                    }
                    is Resource.Success -> {
                        // Runs before the state update, so location sharing is already stopped
                        // when lastCheckoutDateTime reaches the screen.
                        onGettingUpdatedAttendance(it.data)
                        _checkOutUiState.update { state ->
                            state.copy(
                                isLoading = false,
                                lastCheckoutDateTime = it.data?.checkoutDateTime,

                            )
                        }
                    }

                    is Resource.Error -> {
                        // Falls back to a generic message when the error has none. hasError is
                        // left as it was.
                        _checkOutUiState.update { state ->
                            state.copy(
                                isLoading = false,
                                checkOutError = it.message ?: "Something went wrong",
                            )
                        }
                    }
                }
            }
    }

    fun getTodayAttendance() = viewModelScope.launch {
        // The date is built from the device's current time in the yyyy-MM-dd pattern and is used
        // as the lookup key for today's record.
        val today = Calendar.getInstance().time.format("yyyy-MM-dd")
        getAttendanceByDateUseCase.invoke(today)
            .flowOn(Dispatchers.IO)
            .collectLatest {
                when (it) {
                    is Resource.Loading -> {
                        _checkOutUiState.update { state ->
                            state.copy(
                                isLoading = true,
                                hasError = false,
                            )
                        }
                    }

                    is Resource.Success -> {
                        // A successful response with no record means there is nothing to check out
                        // from. The screen gets hasError with the fixed message, and location
                        // updates never start.
                        if (it.data == null){
                            _checkOutUiState.update { state ->
                                state.copy(
                                    isLoading = false,
                                    hasError = true,
                                    errorMessage = "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09aa\u09cd\u09b0\u09a5\u09ae\u09c7 \u099a\u09c7\u0995\u0987\u09a8 \u0995\u09b0\u09c1\u09a8 \u09a4\u09be\u09b0\u09aa\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8"
                                )
                            }
                            return@collectLatest
                        }
                        // isLoading stays true here; it is cleared by the first location update in
                        // observeCurrentLocation.
                        _checkOutUiState.update { state ->
                            state.copy(
                                lastCheckoutDateTime = it.data.checkoutDateTime,
                            )
                        }
                        observeCurrentLocation(it.data)
                    }

                    is Resource.Error -> {
                        // An error that still carries a record with an id is handled like a
                        // success. The record is shown and location updates start.
                        if (it.data?.id != null){
                            _checkOutUiState.update { state ->
                                state.copy(
                                    lastCheckoutDateTime = it.data.checkoutDateTime,
                                )
                            }
                            observeCurrentLocation(it.data)
                        }else{
                            // Only an error with no usable record reaches the screen as hasError.
                            _checkOutUiState.update { state ->
                                state.copy(
                                    isLoading = false,
                                    hasError = true,
                                    errorMessage = it.message ?: "Something went wrong",
                                )
                            }
                        }

                    }
                }
            }
    }

    private fun observeCurrentLocation(attendance: Attendance) {
        // Only one location job runs at a time.
        _currentLocationJob?.cancel()
        // Each new location replaces latLng, address, time and checkInId together. The 15000L
        // value is passed straight to getLocationUpdates.
        _currentLocationJob = viewModelScope.launch {
            locationClient.getLocationUpdates(15000L)
                .flowOn(Dispatchers.IO)
                .collectLatest { location ->
                    val latLng = LatLng(location.latitude, location.longitude)
                    // Captured once per location, so the time sent at check-out matches this
                    // location's arrival.
                    val time = Calendar.getInstance().time
                    // The address lookup runs inside the update lambda. MutableStateFlow.update
                    // may run that lambda again if another writer changes the state at the same
                    // moment.
                    _checkOutUiState.update { state ->
                        state.copy(
                            isLoading = false,
                            latLng = latLng,
                            address = getAddressFromLatLngUseCase.invoke(latLng),
                            time = time.format("HH:mm:ss"),
                            checkInId = attendance.id

                        )
                    }
                }
        }
    }
}
