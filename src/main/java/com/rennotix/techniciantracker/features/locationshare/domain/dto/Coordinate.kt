/*
 * One point of the upload payload, with every field an optional string.
 */
package com.rennotix.techniciantracker.features.locationshare.domain.dto

data class Coordinate(val latitude: String?, val longitude: String?, val time: String?)
