/*
 * Room DAO for the local geo-tag store: rows are inserted one at a time, read back all together,
 * and removed in bulk by id.
 */
package com.rennotix.techniciantracker.features.locationshare.domain.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.rennotix.techniciantracker.features.locationshare.domain.entity.GeoTagEntity

@Dao
interface GeotagDao {
    @Insert
    suspend fun insert(geoTagEntity: GeoTagEntity)

    @Query("SELECT * FROM geo_tag_coordinate")
    fun getAll(): List<GeoTagEntity>

    @Query("DELETE FROM geo_tag_coordinate WHERE id IN (:idList)")
    fun deleteSyncList(idList: List<Long>)

}
