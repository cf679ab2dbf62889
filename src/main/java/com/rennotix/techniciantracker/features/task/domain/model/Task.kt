/*
 * Models one task as flat nullable fields and computes two values on each read: a colour chosen by
 * exact priority name, and a Date parsed from the date and time joined by a space.
 */
package com.rennotix.techniciantracker.features.task.domain.model

import androidx.compose.ui.graphics.Color
import com.rennotix.techniciantracker.core.util.getDateTimeFromString
import com.rennotix.techniciantracker.ui.theme.green30
import java.util.Date

data class Task(
    val id: Long,
    val title: String?,
    val description: String?,
    val time: String?,
    val date: String?,
    val categoryName: String?,
    val priorityName: String?,
    val statusName: String?,
    val categoryId: Long?,
    val priorityId: Long?,
    val statusId: Long?,
    val contactName: String?,
    val contactPhone: String?,
    val latitude: String?,
    val longitude: String?
) {
    /**
     * Names are compared case-sensitively, so "high" or null falls through to black.
     */
    val priorityColor: Color
        get() = when (priorityName) {
            "High" -> Color.Red
            "Medium" -> green30
            "Low" -> Color.Blue
            else -> Color.Black
        }

    val dateTime: Date?
    get() {
        // Recomputed on every access, since nothing is cached.
        return getDateTimeFromString(
            dateString = "$date $time",
            format = "yyyy-MM-dd HH:mm:ss"
        )
    }
}
