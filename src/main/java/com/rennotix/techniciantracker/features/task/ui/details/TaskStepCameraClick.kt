/*
 * Handles the camera button of a task step: if hasCameraPermission is true it creates an image
 * Uri, stores it in imageUri and opens the camera on it; otherwise it only requests the camera
 * permission. The check reads the separate hasCameraPermission flag rather than
 * cameraPermissionState, so that flag must be updated once permission is granted.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

import com.rennotix.techniciantracker.core.util.ComposeFileProvider
import com.google.accompanist.permissions.PermissionState

internal class TaskStepCameraClick(
    private val cameraPermissionState: PermissionState,
    private val hasCameraPermission: MutableState<Boolean>,
    private val context: Context,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val imageUri: MutableState<Uri?>,
) : () -> Unit {
    override fun invoke() {
        if (hasCameraPermission.value) {
            context.takePhoto(
                launcher = cameraLauncher,
                imageUri = imageUri
            )
        } else {
            // Nothing is launched after the request, so the user has to tap again to take the
            // photo.
            cameraPermissionState.launchPermissionRequest()
        }
    }
}

/**
 * Makes a new image file Uri, keeps it in imageUri for the result callback, then opens the camera
 * on it.
 */
internal fun Context.takePhoto(launcher: ManagedActivityResultLauncher<Uri, Boolean>, imageUri: MutableState<Uri?>) {
    val uri = ComposeFileProvider.getImageUri(this)
    imageUri.value = uri
    launcher.launch(uri)
}
