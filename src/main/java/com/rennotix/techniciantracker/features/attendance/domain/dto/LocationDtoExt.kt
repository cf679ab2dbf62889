/*
 * Extension on a nullable LocationDto that builds a map LatLng; JvmName fixes the class name Java
 * sees as LocationDtoKt.
 */
@file:JvmName("LocationDtoKt")

package com.rennotix.techniciantracker.features.attendance.domain.dto

import com.google.android.gms.maps.model.LatLng

/**
 * Yields null if the receiver or either coordinate is missing or not a number: "abc" gives null,
 * while "1.5" and "2.0" give LatLng(1.5, 2.0).
 */
fun LocationDto?.getLatLng(): LatLng? {
    return if (this == null) null else {
        val latitude = latitude?.toDoubleOrNull()
        val longitude = longitude?.toDoubleOrNull()
        if (latitude == null || longitude == null) null else LatLng(latitude, longitude)
    }
}
