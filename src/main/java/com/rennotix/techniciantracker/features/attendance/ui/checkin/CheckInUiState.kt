/*
 * Immutable snapshot of the check-in screen: loading and error state, whether today's attendance
 * is missing, and the location, address, time and check-in date.
 */
package com.rennotix.techniciantracker.features.attendance.ui.checkin

import com.google.android.gms.maps.model.LatLng
import java.util.Date

/**
 * The defaults describe the first render: loading, no error, no attendance for today, and no
 * location yet.
 */
data class CheckInUiState(
    val isLoading: Boolean = true,
    val hasError: Boolean = false,
    val errorMessage: String = "",

    val notFoundTodayAttendance: Boolean = true,

    val latLng: LatLng? = null,
    val address: String = "",
    val time: String = "",
    val checkInDateTime: Date? = null,

    val checkInErrorMessage: String? = null,
)
