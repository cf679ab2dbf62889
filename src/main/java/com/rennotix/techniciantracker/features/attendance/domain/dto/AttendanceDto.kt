/*
 * Server form of an attendance record, with converters to the domain model and to the Room entity.
 * Both converters pass the nested coordinate objects through getLatLng, so a missing or unparsable
 * coordinate becomes null in either output.
 */
package com.rennotix.techniciantracker.features.attendance.domain.dto

import com.rennotix.techniciantracker.features.attendance.domain.entity.AttendanceEntity
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance

data class AttendanceDto(
    val coordinate_in_id: Int?,
    val coordinate_out_id: Int?,
    val created_at: String?,
    val date: String?,
    val id: Int,
    val in_time: String?,
    val out_time: String?,
    val updated_at: String?,
    val user_id: Int?,
    val status: String?,

    val coordinate_in: LocationDto?,
    val coordinate_out: LocationDto?

) {
    fun toModel() = Attendance(
        coordinate_in_id,
        coordinate_out_id,
        created_at,
        date,
        id,
        in_time,
        out_time,
        updated_at,
        user_id,
        status,
        coordinate_in.getLatLng(),
        coordinate_out.getLatLng()
    )

    /**
     * AttendanceEntity takes id first, unlike Attendance, so these arguments follow the entity's
     * parameter order rather than this class's field order.
     */
    fun toEntity() = AttendanceEntity(
        id,
        coordinate_in_id,
        coordinate_out_id,
        created_at,
        date,
        in_time,
        out_time,
        updated_at,
        user_id,
        status,
        coordinate_in.getLatLng(),
        coordinate_out.getLatLng()
    )
}
