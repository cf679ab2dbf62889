/*
 * Builds a no-argument click handler that passes the task's customer contact to onCallCustomer,
 * along with the activity, call permission and phone states it was created with.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import android.app.Activity
import androidx.compose.runtime.MutableState
import com.rennotix.techniciantracker.features.task.component.onCallCustomer
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import com.google.accompanist.permissions.PermissionState

internal class CallCustomerAction(
	private val task: TaskDetails,
	private val activity: Activity,
	private val callPermissionState: PermissionState,
	private val customerPhone: MutableState<String>,
	private val hasCallPermission: MutableState<Boolean>,
) : () -> Unit {
	override fun invoke() {
		// If customer_contact is null, the elvis return leaves invoke before onCallCustomer runs,
		// so the click does nothing; an empty string is still passed on.
		onCallCustomer(
			activity =
			activity,
			callPermissionState = callPermissionState,
			customerPhone = customerPhone,
			hasCallPermission = hasCallPermission,
			phone = task.customer_contact ?: return,
		)
	}
}
