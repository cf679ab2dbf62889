/*
 * Fulfils the location-share contract by passing each call straight to the Room DAO or the
 * Retrofit API, with no caching or mapping of its own.
 */
package com.rennotix.techniciantracker.features.locationshare.domain.repository

import com.rennotix.techniciantracker.features.locationshare.domain.data.GeotagApi
import com.rennotix.techniciantracker.features.locationshare.domain.data.GeotagDao
import com.rennotix.techniciantracker.features.locationshare.domain.dto.CoordinateRequest
import com.rennotix.techniciantracker.features.locationshare.domain.entity.GeoTagEntity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocationShareRepositoryImpl @Inject constructor(
    private val geotagDao: GeotagDao,
    private val geotagApi: GeotagApi
) : LocationShareRepository {

    override suspend fun saveNewGeoTagLocal(geoTagEntity: GeoTagEntity) {
        geotagDao.insert(geoTagEntity)
    }

    override suspend fun getAllGeoTagFromLocal(): List<GeoTagEntity> {
        return geotagDao.getAll()
    }

    /**
     * Any exception thrown by the upload becomes a Result.failure that carries it. A call that
     * returns normally yields Result.success(true), so a success value of false is never produced.
     */
    override suspend fun sendSharedLocationDataToRemote(request: CoordinateRequest): Result<Boolean> {
        return try {
            geotagApi.sendCoordinates(request)
            Result.success(true)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Ids that match no row are simply skipped, and the delete still completes without error.
     */
    override suspend fun deleteSyncListFromLocal(list: List<Long>) {
        geotagDao.deleteSyncList(list)
    }
}
