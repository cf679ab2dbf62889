/*
 * Coordinate as received; latitude and longitude arrive as strings and are parsed by getLatLng.
 */
package com.rennotix.techniciantracker.features.attendance.domain.dto

data class LocationDto(val id: Int?, val latitude: String?, val longitude: String?)
