/*
 * Declares the one HTTP endpoint used to upload a batch of coordinates.
 */
package com.rennotix.techniciantracker.features.locationshare.domain.data

import com.rennotix.techniciantracker.features.locationshare.domain.dto.CoordinateRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A [retrofit] api service for HTTP calls.
 */
interface GeotagApi {

    /**
     * Returns nothing, so a failed upload shows up only as a thrown exception.
     */
    @POST("technician/coordinates")
    suspend fun sendCoordinates(
        @Body data: CoordinateRequest
    )
}
