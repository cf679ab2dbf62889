/*
 * Builds a click handler that hands the task's contact phone, with the shared permission and phone
 * state, to onCallCustomer.
 */
package com.rennotix.techniciantracker.features.task.component

import android.app.Activity
import androidx.compose.runtime.MutableState
import com.rennotix.techniciantracker.features.task.domain.model.Task
import com.google.accompanist.permissions.PermissionState

/**
 * If contactPhone is null, the returned lambda does nothing when it is invoked.
 */
fun taskCallAction(
    task: Task,
    activity: Activity,
    callPermissionState: PermissionState,
    customerPhone: MutableState<String>,
    hasCallPermission: MutableState<Boolean>,
): () -> Unit = {
    task.contactPhone?.let { onCallCustomer(activity, callPermissionState, customerPhone, hasCallPermission, it) }
}
