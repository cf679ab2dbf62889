/*
 * Shows one task as a vertical timeline of steps, with action buttons and status banners below it,
 * all drawn from the view model's taskDetailsState flow. TaskDetailsScreen collects that state,
 * shows the prompt and loading dialogs, and builds the step list. TaskStep owns the form and
 * picker state for a single step and chains camera or gallery capture into a cropper and a barcode
 * scan into the SIM field. Both the timeline node and the header line are coloured by the same
 * precedence: an off-duty technician with an open task sees gray locks first, then completed steps
 * show green and the active step yellow. User actions go back as view-model calls, and the
 * resulting state comes back through recomposition.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.app.ActivityCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.rennotix.techniciantracker.R
import com.rennotix.techniciantracker.core.base.OnToastEvent
import com.rennotix.techniciantracker.core.component.TTButton
import com.rennotix.techniciantracker.core.component.TTDialogPrompt
import com.rennotix.techniciantracker.core.component.TTError
import com.rennotix.techniciantracker.core.component.TTLoading
import com.rennotix.techniciantracker.core.component.TTLoadingDialog
import com.rennotix.techniciantracker.core.component.timeline.TimelineNode
import com.rennotix.techniciantracker.core.component.timeline.defaults.CircleParametersDefaults
import com.rennotix.techniciantracker.core.component.timeline.defaults.LineParametersDefaults
import com.rennotix.techniciantracker.core.component.timeline.models.LineParameters
import com.rennotix.techniciantracker.core.util.ComposeFileProvider
import com.rennotix.techniciantracker.core.util.hasCallPermission
import com.rennotix.techniciantracker.core.util.hasCameraPermission
import com.rennotix.techniciantracker.core.util.makePhoneCall
import com.rennotix.techniciantracker.features.task.domain.model.Step
import com.rennotix.techniciantracker.features.task.domain.model.TaskState
import com.rennotix.techniciantracker.ui.theme.darkGreen40
import com.rennotix.techniciantracker.ui.theme.green30
import com.rennotix.techniciantracker.ui.theme.red40
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.android.gms.maps.model.LatLng
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.rennotix.techniciantracker.core.component.TTBox
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

@OptIn(
    ExperimentalMaterial3Api::class,
    ExperimentalPermissionsApi::class
)
@Destination(navArgsDelegate = TaskDetailsScreenNavArgs::class)
@Composable
fun TaskDetailsScreen(
    navigator: DestinationsNavigator,
    viewModel: TaskDetailsScreenViewModel = hiltViewModel()
) {
    // Assumes the composition is hosted directly in an Activity; the cast throws a
    // ClassCastException for any other kind of Context, such as a ContextWrapper.
    val activity = LocalContext.current as Activity
    val context = LocalContext.current
    // Lifecycle-aware collection; every read of state.value below subscribes this composable, so
    // any change in the UI state recomposes the whole screen.
    val state = viewModel.taskDetailsState.collectAsStateWithLifecycle()
    // Plain remember, so the expanded flag resets on configuration change; it is passed by holder
    // into the list content so the list can toggle it.
    var isExpanded = remember { mutableStateOf(false) }
    // Snapshot of the permission at first composition; afterwards only the grant callback below
    // changes it, so a permission revoked in settings is not reflected until the screen is
    // recreated.
    var hasCallPermissionState = remember { mutableStateOf(context.hasCallPermission()) }
    // Saveable holder for the number to dial; the permission callback below dials whatever it
    // holds at the moment the grant arrives, so it has to be filled in before the request is
    // launched.
    var customerPhone = rememberSaveable(init = CustomerPhoneStateFactory)

    OnToastEvent(viewModel.toastEvent)

    // Dialogs here are driven purely by state: each stays on screen until the view model clears
    // its flag, which is why both confirm and dismiss delegate to the view model.
    if (state.value.showEnableLocationShareDialog) {
        TTDialogPrompt(
            onConfirm = { viewModel.onConfirmEnableLocationShare() },
            onDismiss = { viewModel.onCloseEnableLocationShareDialog() },
            message = "অনুগ্রহ করে লোকেশন শেয়ার চালু করুন",
            confirmText = "ঠিক আছে"
        )
    }

    if (state.value.showConfirmCancelTaskDialog) {
        TTDialogPrompt(
            onConfirm = { viewModel.onCancelTask(state.value.task?.id) },
            onDismiss = { viewModel.hideConfirmCancelTaskDialog() },
            message = "আপনি কি নিশ্চিত? আপনি এই টাস্ক বাতিল করতে চান",
            confirmText = "হ্যাঁ",
            cancelText = "না"
        )
    }

    // Drawn on top of the rest of the screen for as long as isUpdating is true.
    if (state.value.isUpdating) {
        TTLoadingDialog()
    }

    // On grant, records the permission and dials right away. On denial,
    // shouldShowRequestPermissionRationale returning false means the system will not show its
    // dialog again, so the only path left is the app's settings page. When it returns true,
    // nothing happens and the next tap asks again.
    val callPermissionState = rememberPermissionState(
        permission = android.Manifest.permission.CALL_PHONE
    ) { isGranted ->
        if (isGranted) {
            hasCallPermissionState.value = true
            activity.makePhoneCall(customerPhone.value)
        } else {
            // Permanently denied: send the user to the app settings
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    android.Manifest.permission.CALL_PHONE
                )
            ) {
                // The package: URI makes ACTION_APPLICATION_DETAILS_SETTINGS open this app's own
                // settings page instead of a generic list.
                val intent =
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.packageName)
                    )
                activity.startActivity(intent)
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "Task Details") },
                navigationIcon = { TaskDetailsScreenNavigateUpIcon(navigator) },
                actions = { TaskDetailsScreenTaskBadgeSection(state) }
            )
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .padding(horizontal = 16.dp)
            , contentAlignment = Alignment.TopStart
        ) {

            // The loading, error and task blocks are checked independently, so a spinner, the
            // error view and task content can overlap if state sets more than one of them at once.
            if (state.value.isLoading) {
                TTLoading(modifier = Modifier.align(alignment = Alignment.Center))
            }

            if (state.value.hasError) {
                TTError(modifier = Modifier.align(alignment = Alignment.Center),
                    state.value.errorMessage,
                    onRetry = RefreshTaskDetails(viewModel))
            }

            // With no task loaded, nothing below is composed; the step list, buttons and banners
            // all need taskDetails.
            state.value.task?.also { taskDetails ->
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // weight(1f) gives the list only the height left over after the buttons and
                    // banners, which keeps those pinned at the bottom while the steps scroll.
                    LazyColumn(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        content = StepsLazyListContent(
                            taskDetails, state, isExpanded, activity, callPermissionState,
                            customerPhone, hasCallPermissionState, viewModel
                        )
                    )

                    // Shown while the technician is off duty and the task is still open. It is
                    // held back while isLoadingAttendance is true, so it only appears once the
                    // attendance load has finished.
                    if (!state.value.isOnDuty && (taskDetails.taskState == TaskState.ASSIGEND
                                || taskDetails.taskState == TaskState.IN_PROGRESS) && !state.value.isLoadingAttendance)
                    {
                        Row(
                            modifier = Modifier.padding(16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Info,
                                contentDescription = "Cancel",
                                tint = Color.Black
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                modifier = Modifier.padding(8.dp),
                                text = "অনুগ্রহ করে প্রথমে চেক ইন করুন তারপর কাজ শুরু করুন",
                                style = MaterialTheme.typography.titleMedium.copy(
                                    color = Color.Black
                                )
                            )
                        }
                    }

                    // The start and cancel buttons need the technician on duty and are mutually
                    // exclusive through taskState: ASSIGEND shows start and IN_PROGRESS shows
                    // cancel. When off duty, neither is shown and the banner above takes their
                    // place.
                    if (taskDetails.taskState == TaskState.ASSIGEND && state.value.isOnDuty) {
                        TTButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = "কাজ শুরু করুন",
                            onClick = StartTaskAction(viewModel, taskDetails),
                            backgroundColor = darkGreen40,
                            textColor = Color.White
                        )
                    }
                    // Cancel does not act directly; it only asks the view model to show the
                    // confirmation dialog handled at the top of this screen.
                    if (taskDetails.taskState == TaskState.IN_PROGRESS && state.value.isOnDuty) {
                        TTButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = "কাজ বাতিল করুন",
                            onClick = ShowCancelDialogAction(viewModel),
                            backgroundColor = red40,
                            textColor = Color.White
                        )
                    }

                    // The canceled and complete banners ignore duty state, because a finished task
                    // needs no check-in.
                    if (taskDetails.taskState == TaskState.CANCELED) {
                        Row(
                            modifier = Modifier.padding(16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Cancel,
                                contentDescription = "Cancel",
                                tint = red40
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                modifier = Modifier.padding(8.dp),
                                text = "কাজ বাতিল করা হয়েছে",
                                style = MaterialTheme.typography.titleMedium.copy(
                                    color = red40,
                                    fontWeight = FontWeight.Bold
                                )
                            )
                        }
                    }

                    if (taskDetails.taskState == TaskState.COMPLETE) {
                        Row(
                            modifier = Modifier.padding(16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = Icons.Filled.CheckCircle,
                                contentDescription = "CheckCircle",
                                tint = darkGreen40
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                modifier = Modifier.padding(8.dp),
                                text = "কাজ সম্পন্ন হয়েছে",
                                style = MaterialTheme.typography.titleMedium.copy(
                                    color = darkGreen40,
                                    fontWeight = FontWeight.Bold
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders one step as a timeline node whose circle, line and card colours follow the step's
 * status. It owns that step's form state, its pickers and its photo and scan launchers.
 * Precondition: state.task is non-null and contains this step.
 */
@OptIn(
    ExperimentalMaterial3Api::class,
    ExperimentalPermissionsApi::class
)
@Composable
fun TaskStep(
    step: Step,
    state: TaskDetailUiState,
    viewModel: TaskDetailsScreenViewModel,
    index: Int
) {
    val context = LocalContext.current
    val activity = LocalContext.current as Activity
    // Held with remember, not rememberSaveable, so the note text resets on configuration change,
    // unlike the form fields below.
    val note = remember { mutableStateOf("") }
    val hasCameraPermission = remember { mutableStateOf(context.hasCameraPermission()) }
    // Throws if called while no task is loaded; the screen only builds steps inside its
    // task-not-null branch.
    val task = state.task!!
    // Compared by id, so a step is treated as last only when its id matches the final step's id;
    // the list is non-empty here because it contains this step.
    val isLastStep = task.steps.last().id == step.id
    val activeStep = state.activeStep
    val isActive = activeStep != null && step.id == activeStep.id
    // imageUri is the file the camera writes into: takePhoto receives it with cameraLauncher, and
    // the camera callback reads it back as the crop source. previewUri and attachmentPath hold the
    // cropped result.
    val imageUri = remember { mutableStateOf<Uri?>(null) }
    val previewUri = remember { mutableStateOf<Uri?>(null) }
    val attachmentPath = remember { mutableStateOf<String?>(null) }

    // A successful crop yields both a content URI for display and a file path for upload. A failed
    // or cancelled crop leaves the previous values in place.
    val imageCropLauncher = rememberLauncherForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            previewUri.value = result.uriContent
            attachmentPath.value = result.getUriFilePath(context)
        } else {
            result.error
        }
    }

    // Gallery picks go through the same cropper as camera shots, with compression quality 70, so
    // both sources end in the same two fields.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        val cropOptions = CropImageContractOptions(
            uri,
            CropImageOptions(outputCompressQuality = 70, cropMenuCropButtonTitle = "Select")
        )
        imageCropLauncher.launch(cropOptions)
    }

    // Cropping starts only when the capture succeeded and a target URI was set; a cancelled
    // capture leaves every image field unchanged.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success && imageUri.value != null) {
            val uri = imageUri.value
            val cropOptions = CropImageContractOptions(
                uri,
                CropImageOptions(outputCompressQuality = 70, cropMenuCropButtonTitle = "Select")
            )
            imageCropLauncher.launch(cropOptions)
        }
    }

    // Local helper so that the permission grant callback and the step card start capture the same
    // way.
    fun takePhoto() {
        context.takePhoto(cameraLauncher, imageUri)
    }

    // Same grant-or-settings pattern as the call permission in TaskDetailsScreen: a grant records
    // the permission and opens the camera at once.
    val cameraPermissionState = rememberPermissionState(
        permission = android.Manifest.permission.CAMERA
    ) { isGranted ->
        if (isGranted) {
            hasCameraPermission.value = true
            takePhoto()
        } else {
            // Permanently denied: send the user to the app settings
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    android.Manifest.permission.CAMERA
                )
            ) {
                val intent =
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.packageName)
                    )
                activity.startActivity(intent)
            }
        }
    }

    val options = listOf("হ্যাঁ", "না")
    // Form fields and picker flags use rememberSaveable, so typed and picked values survive
    // configuration changes; each TaskStep call gets its own slots, so values are per step.
    val selectedOption = rememberSaveable(init = SelectedOptionInitializer)
    val showDateTimePicker = rememberSaveable(init = ShowDateTimePickerInitializer)
    val showCarrierPicker = rememberSaveable(init = ShowCarrierPickerInitializer)
    val showBSTPicker = rememberSaveable(init = ShowBSTPickerInitializer)
    val showBRTAAreaPicker = rememberSaveable(init = ShowBRTAAreaPickerInitializer)
    val showBRTAClassPicker = rememberSaveable(init = ShowBRTAClassPickerInitializer)
    val datePicker = rememberDatePickerState()
    val dateToString = rememberSaveable(init = DateToStringInitializer)
    val selectedCarrierIndex = rememberSaveable(init = SelectedCarrierIndexInitializer)
    val selectedCarrierName = rememberSaveable(init = SelectedCarrierNameInitializer)
    val selectedCarrierId = rememberSaveable(init = SelectedCarrierIdInitializer)
    val selectedBST = rememberSaveable(init = SelectedBSTInitializer)
    val selectedBSTListener = rememberSaveable(init = SelectedBSTListenerInitializer)
    val selectedBSTIndex = rememberSaveable(init = SelectedBSTIndexInitializer)
    val chassisNumber = rememberSaveable(init = ChassisNumberInitializer)
    val simNumber = rememberSaveable(init = SimNumberInitializer)

    // OK stores the selected date, or null when none is selected. Dismissing the dialog keeps the
    // previous value.
    if (showDateTimePicker.value) {
        Dialog(onDismissRequest = { showDateTimePicker.value = false }) {
            Column {
                TTBox(
                    modifier = Modifier.wrapContentSize(),
                    backgroundColor = MaterialTheme.colorScheme.secondaryContainer
                ) {
                    TaskStepDatePicker(datePicker)
                }
                Spacer(modifier = Modifier.height(8.dp))
                TTButton(
                    text = "ঠিক আছে",
                    modifier = Modifier.fillMaxWidth(),
                    onClick = TaskStepDatePickerConfirmAction(datePicker, showDateTimePicker, dateToString)
                )
            }
        }
    }

    // Option labels come from carrierTypeList names, and a null name throws at the not-null
    // assertion. The returned index is used directly on the same list: with carriers [A, B],
    // picking 1 stores index 1 plus B's name and id.
    if (showCarrierPicker.value) {
        SingleSelectDialog(
            state.carrierTypeList?.map { it.name!! }?.toList() ?: emptyList(),
            selectedCarrierIndex.value,
            { selectedIndex ->
                selectedCarrierIndex.value = selectedIndex
                showCarrierPicker.value = false
                // The isNotEmpty guard protects the lookup when carrierTypeList is null or empty;
                // the index is stored before the guard either way.
                val carrierTypeList = state.carrierTypeList ?: emptyList()
                if (carrierTypeList.isNotEmpty()) {
                    selectedCarrierName.value = carrierTypeList[selectedIndex].name ?: ""
                    selectedCarrierId.value = carrierTypeList[selectedIndex].id
                }
            },
            { showCarrierPicker.value = false }
        )
    }

    val selectedBRTAAreaIndex = rememberSaveable(init = SelectedBRTAAreaIndexInitializer)
    val selectedBRTAAreaName = rememberSaveable(init = SelectedBRTAAreaNameInitializer)

    // Same flow as the carrier picker, with no null handling because brtaAreaList is indexed
    // directly; only the name is kept, not an id.
    if (showBRTAAreaPicker.value) {
        SingleSelectDialog(
            state.brtaAreaList.map { it.name }.toList(),
            selectedBRTAAreaIndex.value,
            { selectedIndex ->
                selectedBRTAAreaIndex.value = selectedIndex
                showBRTAAreaPicker.value = false
                val brtaAreaList = state.brtaAreaList
                if (brtaAreaList.isNotEmpty()) {
                    selectedBRTAAreaName.value = brtaAreaList[selectedIndex].name
                }
            },
            { showBRTAAreaPicker.value = false }
        )
    }

    val selectedBRTAClassIndex = rememberSaveable(init = SelectedBRTAClassIndexInitializer)
    val selectedBRTAClassName = rememberSaveable(init = SelectedBRTAClassNameInitializer)

    // Same flow again for the class list; the stored index reopens the dialog with the previous
    // choice selected.
    if (showBRTAClassPicker.value) {
        SingleSelectDialog(
            state.brtaClassList.map { it.name }.toList(),
            selectedBRTAClassIndex.value,
            { selectedIndex ->
                selectedBRTAClassIndex.value = selectedIndex
                showBRTAClassPicker.value = false
                val brtaClassList = state.brtaClassList
                if (brtaClassList.isNotEmpty()) {
                    selectedBRTAClassName.value = brtaClassList[selectedIndex].name
                }
            },
            { showBRTAClassPicker.value = false }
        )
    }

    // Labels are the BST ids with a "BST " prefix, while selectedBST stores the bare id, which is
    // what gets compared with the terminal code.
    if (showBSTPicker.value) {
        SingleSelectDialog(
            state.bstList?.map { "BST " + it.bstId }?.toList() ?: emptyList(),
            selectedBSTIndex.value,
            { selectedIndex ->
                selectedBSTIndex.value = selectedIndex
                showBSTPicker.value = false
                val bstList = state.bstList ?: emptyList()
                if (bstList.isNotEmpty()) {
                    // A null bstId is stored as an empty string, and the listener id is copied
                    // alongside it from the same entry.
                    selectedBST.value = bstList[selectedIndex].bstId ?: ""
                    selectedBSTListener.value = bstList[selectedIndex].listenerId
                    // A different BST invalidates the currently loaded terminal
                    if (selectedBST.value != state.terminal?.terminalCode) {
                        viewModel.onResetTerminal()
                    }
                }
            },
            { showBSTPicker.value = false }
        )
    }

    val vehicleSeries = rememberSaveable(init = VehicleSeriesInitializer)
    val vehicleNumber = rememberSaveable(init = VehicleNumberInitializer)

    // Null contents means the scan was cancelled and the SIM field is left alone; otherwise the
    // scanned text replaces simNumber outright.
    val barcodeLauncher = rememberLauncherForActivityResult(ScanContract()) { result ->
        if (result.contents == null) {
            Toast.makeText(context, "Cancelled", Toast.LENGTH_LONG).show()
        } else {
            simNumber.value = result.contents
            Toast.makeText(context, "Scanned: " + result.contents, Toast.LENGTH_LONG).show()
        }
    }

    // Precedence matters: an off-duty technician with an assigned or in-progress task sees a lock
    // even on completed steps. After that, completed beats active, and anything else is locked.
    // Example: off duty, step completed, task IN_PROGRESS gives the gray lock.
    fun getIcon(): Int {
        if (!state.isOnDuty
            && (task.taskState == TaskState.ASSIGEND || task.taskState == TaskState.IN_PROGRESS)
        ) {
            return R.drawable.baseline_lock_gray_18
        }
        if (step.isCompleted) {
            return R.drawable.baseline_check_circle_white_18
        }
        val currentStep = state.activeStep
        if (currentStep != null && step.id == currentStep.id) {
            return R.drawable.baseline_access_time_black_18
        }
        return R.drawable.baseline_lock_gray_18
    }

    // Uses exactly the same precedence as getIcon, so the icon and background always agree; change
    // both together.
    fun getBackgroundColor(): Color {
        if (!state.isOnDuty
            && (task.taskState == TaskState.ASSIGEND || task.taskState == TaskState.IN_PROGRESS)
        ) {
            return Color.LightGray
        }
        if (step.isCompleted) {
            return green30
        }
        val currentStep = state.activeStep
        if (currentStep != null && step.id == currentStep.id) {
            return Color.Yellow
        }
        return Color.LightGray
    }

    // The start colour matches this node and the end colour anticipates the next one.
    // isNextStepCompleted is true for the final index, so no out-of-range read happens. Example:
    // step 0 completed and step 1 not completed gives green fading to yellow. The last step always
    // fades to transparent.
    fun getLineParameters(): LineParameters {
        val isNextStepCompleted =
            if (index < task.steps.size - 1) task.steps[index + 1].isCompleted else true
        if (!state.isOnDuty
            && (task.taskState == TaskState.ASSIGEND || task.taskState == TaskState.IN_PROGRESS)
        ) {
            return LineParametersDefaults.linearGradient(
                startColor = Color.LightGray,
                endColor = if (isLastStep) Color.Transparent else Color.LightGray
            )
        }
        if (step.isCompleted) {
            return LineParametersDefaults.linearGradient(
                startColor = green30,
                endColor = if (isLastStep) Color.Transparent
                else if (isNextStepCompleted) green30 else Color.Yellow
            )
        }
        val currentStep = state.activeStep
        if (currentStep != null && step.id == currentStep.id) {
            return LineParametersDefaults.linearGradient(
                startColor = Color.Yellow,
                endColor = if (isLastStep) Color.Transparent else Color.LightGray
            )
        }
        return LineParametersDefaults.linearGradient(
            startColor = Color.LightGray,
            endColor = if (isLastStep) Color.Transparent else Color.LightGray
        )
    }

    // Recomputed on every recomposition from the current state, so status changes recolour the
    // node without extra state.
    val circleParameters = CircleParametersDefaults.circleParameters(
        backgroundColor = getBackgroundColor(),
        icon = getIcon()
    )

    TimelineNode(
        isLastStep,
        circleParameters,
        getLineParameters(),
        16.dp
    ) { modifier ->
        TTBox(
            modifier = modifier.fillMaxWidth(),
            backgroundColor = getBackgroundColor(),
            cornerRadius = 16.dp
        ) {
            // The MutableState holders are passed rather than their values, so the card writes
            // into the same state that the dialogs above read and update.
            TaskStepCard(
                step, isActive, state, task, chassisNumber,
                simNumber, note, options, selectedOption, showDateTimePicker, dateToString, viewModel,
                isLastStep, attachmentPath, selectedCarrierName, showCarrierPicker, selectedBRTAAreaName,
                showBRTAAreaPicker, selectedBRTAClassName, showBRTAClassPicker, vehicleSeries,
                vehicleNumber, selectedCarrierId, selectedBST, showBSTPicker, barcodeLauncher,
                selectedBSTListener, context, cameraPermissionState, hasCameraPermission, cameraLauncher,
                imageUri, previewUri
            )
        }
    }
}

/**
 * Colours the line above the first node. The start is always green30. The end is transparent with
 * no steps, gray for an off-duty technician with an open task, green once the first step is
 * completed, and yellow otherwise. state.task is dereferenced before the empty check, so it must
 * be loaded even when steps is empty.
 */
fun getLinearGradientForHeader(steps: List<Step>, state: TaskDetailUiState): LineParameters {
    val task = state.task!!
    if (steps.isNotEmpty()) {
        if (!state.isOnDuty
            && (task.taskState == TaskState.ASSIGEND || task.taskState == TaskState.IN_PROGRESS)
        ) {
            return LineParametersDefaults.linearGradient(
                startColor = green30,
                endColor = Color.Gray
            )
        }
        if (steps.first().isCompleted) {
            return LineParametersDefaults.linearGradient(
                startColor = green30,
                endColor = green30
            )
        }
        return LineParametersDefaults.linearGradient(
            startColor = green30,
            endColor = Color.Yellow
        )
    }
    return LineParametersDefaults.linearGradient(
        startColor = green30,
        endColor = Color.Transparent
    )
}

/**
 * Wraps a clickable Card inside a green30 box; the card's container is transparent so the box
 * colour and its 16dp rounding show through. Expansion is owned by the caller through expanded and
 * onTap.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExpandableCard(
    modifier: Modifier,
    onTap: () -> Unit,
    expanded: Boolean,
    header: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    TTBox(
        modifier = modifier.fillMaxWidth(),
        backgroundColor = green30,
        cornerRadius = 16.dp
    ) {
        Card(
            onClick = onTap,
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.Transparent)
        ) {
            // ExpandableCardBody returns a content lambda that is invoked here with the Card's
            // ColumnScope as its receiver.
            ExpandableCardBody(header, expanded, content)(this)
        }
    }
}

/**
 * Formats as yyyy-MM-dd in UTC, the zone of the date picker's midnight millis. That string is
 * what the date button shows and what gets submitted.
 */
fun millisToDate(millis: Long): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    // Example: millis 0 formats as 1970-01-01, and so does 86_399_999, since both fall on the same
    // UTC day.
    val date = Date(millis)
    return dateFormat.format(date)
}

/**
 * Maps each lowercase ISO 3166 alpha-2 code to its name in the device's default locale, ordered by
 * that name; in an English locale, "bd" maps to "Bangladesh".
 */
fun getCountries(): Map<String, String> {
    // Filled in no particular order here; the final toMap builds a LinkedHashMap, which keeps the
    // sorted order for iteration.
    val map = HashMap<String, String>()
    val isoCountries = Locale.getISOCountries()
    for (code in isoCountries) {
        val locale = Locale("", code)
        // Locale.country returns the code in upper case, so it is lowercased to form the key.
        map[locale.country.lowercase(Locale.getDefault())] = locale.displayCountry
    }
    // Sorted by display name
    return map.toList().sortedBy { it.second }.toMap()
}

/**
 * Labelled radio row: the whole row and the button both report the label text, so a tap anywhere
 * on the row selects it. The inner call resolves to the Material RadioButton because its named
 * arguments selected and onClick match only that overload.
 */
@Composable
fun RadioButton(text: String, selected: Boolean, onClickListener: (String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                onClick = { onClickListener(text) }
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        RadioButton(
            selected = selected,
            onClick = { onClickListener(text) }
        )
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium.merge(),
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(start = 16.dp)
        )
    }
}

@Composable
fun SingleSelectDialog(
    optionsList: List<String>,
    defaultSelected: Int?,
    onSubmitButtonClick: (Int) -> Unit,
    onDismissRequest: () -> Unit
) {
    // All state is remembered without keys, so it is fixed when the dialog enters composition.
    // Later changes to optionsList or defaultSelected are ignored while it is open, and each
    // reopening starts fresh because the caller removes the dialog when closed.
    val selectedOption = remember { mutableStateOf(defaultSelected) }
    // items is the filtered, visible copy rebuilt from fullItems as the search query changes.
    // Callers index their own unfiltered lists with the submitted Int, so it has to refer to a
    // position in fullItems.
    var items = remember {
        mutableStateListOf<String>().apply { addAll(optionsList) }
    }
    val searchQuery = remember { mutableStateOf("") }
    val fullItems = remember { ArrayList<String>(optionsList) }

    Dialog(onDismissRequest = { onDismissRequest.invoke() }) {
        TTBox(
            modifier = Modifier.width(300.dp),
            backgroundColor = MaterialTheme.colorScheme.secondaryContainer
        ) {
            Column(modifier = Modifier.padding(8.dp)) {
                OutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = searchQuery.value,
                    onValueChange = SingleSelectDialogSearchChanged(fullItems, items, searchQuery)
                )
                // weight with fill = false lets the list shrink to its content but never grow so
                // tall that it pushes the OK button out of the dialog.
                LazyColumn(
                    modifier = Modifier.weight(1f, fill = false),
                    content = SingleSelectDialogLazyList(items, selectedOption, fullItems, onSubmitButtonClick)
                )
                TTButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = "ঠিক আছে",
                    onClick = { selectedOption.value?.let { onSubmitButtonClick(it) } }
                )
            }
        }
    }
}

/**
 * ACTION_DIAL only opens the dialer with the number filled in, so it needs no CALL_PHONE
 * permission. Any failure, such as no app handling the intent, is caught and turned into a toast.
 */
fun Context.callFromDailer(phoneNumber: String) {
    try {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(this, "No SIM Found", Toast.LENGTH_LONG).show()
    }
}

/**
 * Any exception from getString, such as a missing key, yields an empty string, so callers cannot
 * tell a missing key from a value that really is empty.
 */
fun JSONObject.getValue(string: String): String {
    return try {
        this.getString(string)
    } catch (e: Exception) {
        ""
    }
}
