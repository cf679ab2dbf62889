/*
 * One place for UI and scheduling code to read the sharing state, which lives on
 * LocationShareService. It also holds a WorkManager lookup and a stopwatch formatter.
 */
package com.rennotix.techniciantracker.features.locationshare.util

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.gms.maps.model.LatLng
import com.rennotix.techniciantracker.features.locationshare.LocationShareService
import kotlinx.coroutines.flow.StateFlow

object LocationShareUtil {

    /** The service's own state: true while sharing runs. */
    val locationShareState: StateFlow<Boolean> = LocationShareService.locationShareState

    /**
     * These are plain reads of the service's current values, not flows, so they do not update a
     * caller when the values change.
     */
    fun isLocationSharing(): Boolean = LocationShareService.isLocationSharing

    fun lastSharedLocationLatLng(): LatLng? = LocationShareService.lastSharedLocationLatLng

    /** True when unique work [name] is enqueued or running. */
    fun isWorkScheduled(context: Context, name: String): Boolean =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().any {
            // get() blocks the calling thread until WorkManager returns the infos; finished,
            // failed or cancelled work does not count.
            it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING
        }

    /** "HH:MM:SS", with ":ms/10" appended when [includeMillis]. */
    fun getFormattedStopWatchTime(ms: Long, includeMillis: Boolean): String {
        // Hours are not wrapped at 24. For example, 3_723_450 ms gives 01:02:03, and 01:02:03:45
        // when millis are included.
        val hours = ms / 3_600_000
        val minutes = ms / 60_000 % 60
        val seconds = ms / 1000 % 60
        val time = "%02d:%02d:%02d".format(hours, minutes, seconds)
        return if (includeMillis) time + ":%02d".format(ms % 1000 / 10) else time
    }
}
