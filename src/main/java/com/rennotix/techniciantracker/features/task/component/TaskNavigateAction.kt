package com.rennotix.techniciantracker.features.task.component

import android.app.Activity
import com.rennotix.techniciantracker.features.task.domain.model.Task
import com.google.android.gms.maps.model.LatLng

/**
 * The coordinates are read and converted to Double only when the returned handler runs.
 */
fun taskNavigateAction(
    task: Task,
    activity: Activity,
): () -> Unit = {
    onNavigateGoogleMap(activity, LatLng(task.latitude.toDouble(), task.longitude.toDouble()))
}
