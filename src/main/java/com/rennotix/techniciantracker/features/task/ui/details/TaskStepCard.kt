package com.rennotix.techniciantracker.features.task.ui.details

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.rennotix.techniciantracker.features.task.domain.model.Step
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import com.google.accompanist.permissions.PermissionState
import com.journeyapps.barcodescanner.ScanOptions

/**
 * Full-width card around one task step. It owns no state: every MutableState, launcher and
 * permission state comes from the caller and goes to TaskStepColumnContent unchanged. Whatever the
 * content writes (chassis, SIM, carrier, BRTA area and class, vehicle series and number, BST,
 * date, attachment, image URIs) lands in the caller's holders. So values outlive this card and are
 * read by the caller when a step is submitted.
 */
@Composable
internal fun TaskStepCard(
    step: Step,
    isActive: Boolean,
    state: TaskDetailUiState,
    task: TaskDetails,

    // ✅ Chassis Number
    chassisNumber: MutableState<String>,
    simNumber: MutableState<String>,
    note: MutableState<String>,
    options: List<String>,
    selectedOption: MutableState<String>,
    showDateTimePicker: MutableState<Boolean>,
    dateToString: MutableState<String?>,
    viewModel: TaskDetailsScreenViewModel,
    isLastStep: Boolean,
    attachmentPath: MutableState<String?>,
    // ✅ Carrier
    selectedCarrierName: MutableState<String>,
    showCarrierPicker: MutableState<Boolean>,
    selectedBRTAAreaName: MutableState<String>,
    showBRTAAreaPicker: MutableState<Boolean>,
    selectedBRTAClassName: MutableState<String>,
    showBRTAClassPicker: MutableState<Boolean>,
    vehicleSeries: MutableState<String>,
    vehicleNumber: MutableState<String>,
    selectedCarrierId: MutableState<Int?>,

    selectedBST: MutableState<String>,
    showBSTPicker: MutableState<Boolean>,

    barcodeLauncher: ActivityResultLauncher<ScanOptions>,
    selectedBSTListener: MutableState<String?>,
    context: Context,

    cameraPermissionState: PermissionState,
    hasCameraPermission: MutableState<Boolean>,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    imageUri: MutableState<Uri?>,
    previewUri: MutableState<Uri?>,
) {
    // The transparent container lets the background behind the card show through, leaving only the
    // 16dp rounded shape.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
        ),
    ) {
        // Arguments are passed by name, so adding a parameter means adding it here and in
        // TaskStepColumnContent.
        TaskStepColumnContent(
            step = step,
            isActive = isActive,
            state = state,
            task = task,
            chassisNumber = chassisNumber,
            simNumber = simNumber,
            note = note,
            options = options,
            selectedOption = selectedOption,
            showDateTimePicker = showDateTimePicker,
            dateToString = dateToString,
            viewModel = viewModel,
            isLastStep = isLastStep,
            attachmentPath = attachmentPath,
            selectedCarrierName = selectedCarrierName,
            showCarrierPicker = showCarrierPicker,
            selectedBRTAAreaName = selectedBRTAAreaName,
            showBRTAAreaPicker = showBRTAAreaPicker,
            selectedBRTAClassName = selectedBRTAClassName,
            showBRTAClassPicker = showBRTAClassPicker,
            vehicleSeries = vehicleSeries,
            vehicleNumber = vehicleNumber,
            selectedCarrierId = selectedCarrierId,
            selectedBST = selectedBST,
            showBSTPicker = showBSTPicker,
            barcodeLauncher = barcodeLauncher,
            selectedBSTListener = selectedBSTListener,
            context = context,
            cameraPermissionState = cameraPermissionState,
            hasCameraPermission = hasCameraPermission,
            cameraLauncher = cameraLauncher,
            imageUri = imageUri,
            previewUri = previewUri
        )(this)
    }
}
