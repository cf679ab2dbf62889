/*
 * Domain form of one attendance record, adding a lateness flag and parsed check-in and check-out
 * times.
 */
package com.rennotix.techniciantracker.features.attendance.domain.model

import com.rennotix.techniciantracker.core.util.getDateTimeFromString
import com.google.android.gms.maps.model.LatLng

import java.util.Date

data class Attendance(
    val coordinateInId: Int?,
    val coordinateOutId: Int?,
    val createdAt: String?,
    val date: String?,
    val id: Int,
    val inTime: String?,
    val outTime: String?,
    val updatedAt: String?,
    val userId: Int?,
    val status: String?,
    val checkInLatLng: LatLng?,
    val checkOutLatLng: LatLng?
) {
    /**
     * Set once at construction; only the exact lowercase status "late" counts.
     */
    val isLate = status == "late"

    /**
     * Re-parsed on every read from date and inTime joined by a space; a null part is inserted as
     * the text "null".
     */
    val checkinDateTime: Date?
        get() = getDateTimeFromString("$date $inTime", "yyyy-MM-dd HH:mm:ss")

    val checkoutDateTime: Date?
        get() = getDateTimeFromString("$date $outTime", "yyyy-MM-dd HH:mm:ss")
}
