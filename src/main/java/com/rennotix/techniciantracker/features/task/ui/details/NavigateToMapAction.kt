package com.rennotix.techniciantracker.features.task.ui.details

import android.app.Activity
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import com.google.android.gms.maps.model.LatLng

internal class NavigateToMapAction(
	private val task: TaskDetails,
	private val activity: Activity,
) : () -> Unit {
	override fun invoke() {
		// Reads latitude and longitude from the task when invoked, not at construction.
		onNavigateGoogleMap(activity, LatLng(task.latitude, task.longitude))
	}
}
