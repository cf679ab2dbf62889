/*
 * Stores one captured position, along with battery level and network type, as a row of
 * geo_tag_coordinate.
 */
package com.rennotix.techniciantracker.features.locationshare.domain.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "geo_tag_coordinate")
data class GeoTagEntity(
    val timestamp: Long,
    val latitude: Double,
    val longitude: Double,
    val batteryLevel: Int,
    val networkType: String,
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null
)
