/*
 * Turns a LatLng into comma-separated text and back for a Room column; null maps to null both
 * ways.
 */
package com.rennotix.techniciantracker.features.attendance.domain.entity

import androidx.room.TypeConverter
import com.google.android.gms.maps.model.LatLng

class LatLngConverter {

    @TypeConverter
    fun latLngToString(latLng: LatLng?): String? {
        return if(latLng != null) "(${latLng.latitude},${latLng.longitude}" else null
    }

    @TypeConverter
    fun stringToLatLng(string: String?): LatLng? {
        // Parentheses are removed before splitting, so the first piece is read as latitude and the
        // last as longitude.
        val list = string?.replace("(", "")?.replace(")", "")?.split(",")
        return if(list != null) LatLng(list.first().toDouble(), list.last().toDouble()) else null
    }
}
