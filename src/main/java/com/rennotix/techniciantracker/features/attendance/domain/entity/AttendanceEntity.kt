/*
 * Defines the Room row for the attendances table and converts it to the domain Attendance model,
 * copying each column unchanged into a camelCase field.
 */
package com.rennotix.techniciantracker.features.attendance.domain.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import com.google.android.gms.maps.model.LatLng

/**
 * Id is the only non-null column; the two LatLng columns need a Room type converter to be stored.
 */
@Entity(tableName = "attendances")
class AttendanceEntity(
    @PrimaryKey val id: Int,
    val coordinate_in_id: Int?,
    val coordinate_out_id: Int?,
    val created_at: String?,
    val date: String?,
    val in_time: String?,
    val out_time: String?,
    val updated_at: String?,
    val user_id: Int?,
    val status: String?,
    val coordinate_in: LatLng?,
    val coordinate_out: LatLng?,
)

fun AttendanceEntity.toModel(): Attendance = Attendance(
    id = id,
    coordinateInId = coordinate_in_id,
    coordinateOutId = coordinate_out_id,
    createdAt = created_at,
    date = date,
    inTime = in_time,
    outTime = out_time,
    updatedAt = updated_at,
    userId = user_id,
    status = status,
    checkInLatLng = coordinate_in,
    checkOutLatLng = coordinate_out
)
