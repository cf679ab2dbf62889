/*
 * Makes a click handler that opens the task's parsed latitude and longitude in Google Maps, and
 * does nothing if either is null or not a number.
 */
package com.rennotix.techniciantracker.features.task.component

import android.app.Activity
import com.rennotix.techniciantracker.features.task.domain.model.Task
import com.google.android.gms.maps.model.LatLng

fun taskNavigateAction(
    task: Task,
    activity: Activity,
): () -> Unit = {
    val latitude = task.latitude?.toDoubleOrNull()
    val longitude = task.longitude?.toDoubleOrNull()
    if (latitude != null && longitude != null) onNavigateGoogleMap(activity, LatLng(latitude, longitude))
}
