/*
 * A click handler that opens navigation by passing the task's latLng and the stored activity to
 * onNavigateGoogleMap.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import android.app.Activity
import com.rennotix.techniciantracker.features.task.component.onNavigateGoogleMap
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails

internal class NavigateToMapAction(
	private val task: TaskDetails,
	private val activity: Activity,
) : () -> Unit {
	override fun invoke() {
		// When latLng is null, the click does nothing.
		task.latLng?.let { onNavigateGoogleMap(activity, it) }
	}
}
