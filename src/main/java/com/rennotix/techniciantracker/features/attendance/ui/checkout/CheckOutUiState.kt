/*
 * Holds the check-out screen's state as one immutable value; its defaults start in loading, with
 * no error, location, address, time or check-in id.
 */
package com.rennotix.techniciantracker.features.attendance.ui.checkout

import com.google.android.gms.maps.model.LatLng
import java.util.Date

data class CheckOutUiState(
    val isLoading: Boolean = true,
    val hasError: Boolean = false,
    val errorMessage: String = "",
    val latLng: LatLng? = null,
    val address: String = "",
    val time: String = "",
    val checkOutError: String? = null,
    val lastCheckoutDateTime: Date? = null,
    val checkInId : Int? = null
)
