/*
 * Request body for sendCoordinates, wrapping the points sent together in one call.
 */
package com.rennotix.techniciantracker.features.locationshare.domain.dto

data class CoordinateRequest(val coordinates: List<Coordinate>?)
