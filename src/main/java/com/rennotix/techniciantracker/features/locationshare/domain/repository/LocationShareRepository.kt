/*
 * Contract for the location-share data layer: geo-tags are saved locally, read back in full,
 * uploaded as a CoordinateRequest, and deleted locally by a list of ids.
 */
package com.rennotix.techniciantracker.features.locationshare.domain.repository

import com.rennotix.techniciantracker.features.locationshare.domain.dto.CoordinateRequest
import com.rennotix.techniciantracker.features.locationshare.domain.entity.GeoTagEntity

interface LocationShareRepository {

    suspend fun saveNewGeoTagLocal(geoTagEntity: GeoTagEntity)

    suspend fun getAllGeoTagFromLocal(): List<GeoTagEntity>

    suspend fun sendSharedLocationDataToRemote(request: CoordinateRequest): Result<Boolean>

    suspend fun deleteSyncListFromLocal(list: List<Long>)
}
