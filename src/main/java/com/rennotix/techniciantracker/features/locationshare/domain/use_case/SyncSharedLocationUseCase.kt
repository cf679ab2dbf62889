/*
 * Uploads the locally stored geo tags to the server in a single batch and then clears the rows
 * that were sent. The result is the repository's send result, so a failed upload leaves the rows
 * in place for the next run.
 */
package com.rennotix.techniciantracker.features.locationshare.domain.use_case

import com.rennotix.techniciantracker.core.util.format
import com.rennotix.techniciantracker.features.locationshare.domain.dto.Coordinate
import com.rennotix.techniciantracker.features.locationshare.domain.dto.CoordinateRequest
import com.rennotix.techniciantracker.features.locationshare.domain.repository.LocationShareRepository
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncSharedLocationUseCase @Inject constructor(
    private val locationShareRepository: LocationShareRepository
) {
    /**
     * Sends every stored fix in one request and, on success, deletes exactly the rows sent. Runs on
     * IO, since the DAO's read and delete block.
     */
    suspend operator fun invoke(): Result<Boolean> = withContext(Dispatchers.IO) {
        val geoTags = locationShareRepository.getAllGeoTagFromLocal()
        // An empty store counts as success, so no empty request is sent.
        if (geoTags.isEmpty()) return@withContext Result.success(true)
        val request = CoordinateRequest(geoTags.map {
            // Coordinates go out as strings, and the millisecond timestamp goes out as date-time
            // text.
            Coordinate(it.latitude.toString(), it.longitude.toString(), Date(it.timestamp).format("yyyy-MM-dd HH:mm:ss"))
        })
        locationShareRepository.sendSharedLocationDataToRemote(request).onSuccess {
            // Only the ids read above are deleted, so fixes saved while the upload runs stay for
            // the next sync.
            locationShareRepository.deleteSyncListFromLocal(geoTags.mapNotNull { it.id })
        }
    }
}
