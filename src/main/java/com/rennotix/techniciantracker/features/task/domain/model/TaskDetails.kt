/*
 * Holds the full view of one task, with its steps and coordinates, and computes display values on
 * each read: priority colour, a map position, a parsed date and a lifecycle state taken from the
 * status id. No getter stores its result, so each call works again from the constructor fields.
 */
package com.rennotix.techniciantracker.features.task.domain.model

import androidx.compose.ui.graphics.Color
import com.rennotix.techniciantracker.core.util.getDateTimeFromString
import com.rennotix.techniciantracker.ui.theme.green30
import com.google.android.gms.maps.model.LatLng
import java.util.Date

data class TaskDetails(
    val id: Long,
    val title: String?,
    val description: String?,
    val time: String?,
    val date: String?,
    val customer:String?,
    val customer_contact:String?,
    val latitude: Double?,
    val longitude: Double?,
    val isActive: Boolean,
    val createdAt: String?,
    val updateAt: String?,

    val categoryName: String?,
    val priorityName: String?,
    val statusName: String?,

    val assignedUserId: Long?,
    val categoryId: Long?,
    val priorityId: Long?,
    val statusId: Long?,
    val steps:List<Step>
) {
    val priorityColor: Color
        get() = when (priorityName) {
            "High" -> Color.Red
            "Medium" -> green30
            "Low" -> Color.Blue
            else -> Color.Black
        }

    /**
     * Both coordinates must be present; if either is null, no position is returned rather than a
     * partial one.
     */
    val latLng: LatLng?
        get() = if ((latitude != null) && (longitude != null)) LatLng(latitude, longitude) else null

    val dateTime: Date?
        get() {
            // Date and time are joined with one space so the string matches the pattern, e.g.
            // "yyyy-MM-dd" plus "HH:mm:ss".
            return getDateTimeFromString(
                dateString = "$date $time",
                format = "yyyy-MM-dd HH:mm:ss"
            )
        }
    val taskState: TaskState
        get() {
            // The ids do not follow the enum's declaration order (3 is COMPLETE, declared fourth),
            // so ordinal cannot stand in for statusId; null or any other id, such as 5, gives
            // UNDEFINED.
            return when (statusId) {
                1L -> TaskState.ASSIGEND
                2L -> TaskState.IN_PROGRESS
                3L -> TaskState.COMPLETE
                4L -> TaskState.CANCELED
                else -> TaskState.UNDEFINED
            }
        }

}
