/*
 * Renders the body of one task step's card in Jetpack Compose: the step title, a read-only recap
 * of the step's saved note or photo, and, when the step can be worked on, input controls chosen by
 * the step's numeric id. All editable values arrive as MutableState holders owned by the caller.
 * The class only reads them, writes them through small handler objects, and passes them, with the
 * view model, into submit handlers. Callers build an instance with that state and then call it
 * from a card's ColumnScope. Each recomposition reads the holders afresh, so edits show up at
 * once.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.twotone.QrCode2
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.rennotix.techniciantracker.features.task.domain.model.Step
import com.rennotix.techniciantracker.features.task.domain.model.StepType
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import com.rennotix.techniciantracker.features.task.domain.model.TaskState
import com.rennotix.techniciantracker.ui.theme.green30 as Green30
import com.rennotix.techniciantracker.ui.theme.Purple40
import com.rennotix.techniciantracker.ui.theme.Seed
import com.rennotix.techniciantracker.ui.theme.typography as Typography
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.journeyapps.barcodescanner.ScanOptions
import org.json.JSONObject

/**
 * Content of a task step's card: shows the step and, for the active step, its input controls.
 */
internal class TaskStepColumnContent(
    private val step : Step,
    private val isActive : Boolean,
    private val state : TaskDetailUiState,
    private val task :TaskDetails,
    private val chassisNumber : MutableState<String>,
    private val simNumber : MutableState<String>,
    private val note : MutableState<String>,
    private val options: List<String>,
    private val selectedOption: MutableState<String>,
    private val showDateTimePicker: MutableState<Boolean>,
    private val dateToString: MutableState<String?>,
    private val viewModel: TaskDetailsScreenViewModel,
    private val isLastStep : Boolean,
    private val attachmentPath: MutableState<String?>,
    private val selectedCarrierName : MutableState<String>,
    private val showCarrierPicker: MutableState<Boolean>,
    private val selectedBRTAAreaName : MutableState<String>,
    private val showBRTAAreaPicker: MutableState<Boolean>,
    private val selectedBRTAClassName : MutableState<String>,
    private val showBRTAClassPicker: MutableState<Boolean>,
    private val vehicleSeries: MutableState<String>,
    private val vehicleNumber: MutableState<String>,
    private val selectedCarrierId :  MutableState<Int?>,
    private val selectedBST : MutableState<String>,
    private val showBSTPicker : MutableState<Boolean>,
    private val barcodeLauncher: ActivityResultLauncher<ScanOptions>,
    private val selectedBSTListener: MutableState<String?>,
    private val context: Context,
    private val cameraPermissionState: PermissionState,
    private val hasCameraPermission: MutableState<Boolean>,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val imageUri: MutableState<Uri?>,
    private val previewUri: MutableState<Uri?>
) {

    // Composable entry point, declared as operator invoke so a caller can write content(scope). It
    // lays out three stacked parts in a fixed order: the always-shown title and saved recap, then
    // the gated input controls, then a generic submit chip for step ids without their own submit.
    // The opt-ins cover the Material 2 Chip and ListItem used below and the accompanist
    // PermissionState passed to the camera handler.
    @OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // Every child below stacks vertically in source order inside this padded full-width
        // column, so moving a block here moves it on screen.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)) {
            // Step Name
            Text(
                text = step.name.toString(),
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                style = Typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Default
                )
            )

            // Note (if exists and type is NOTE)
            step.note?.let { note ->
                if (step.stepType == StepType.NOTE) {
                    // The recap label appears only when both checks hold: the step has a note and
                    // its type is NOTE. A note stored on an ATTACHMENT step is never displayed.
                    Text(
                        text = "Note",
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontFamily = FontFamily.Default
                        )
                    )
                    // Inside this let block, note is the step's String note, not the class's note
                    // MutableState. The lambda parameter shadows that field.
                    Spacer(modifier = Modifier.height(8.dp))
                    // The step id decides how the saved note is read. Ids 2, 3, 6, 7, 8, 9 and 11
                    // parse it as JSON and show chosen fields. Every other id shows the raw text.
                    when (step.id) {
                        // Id 3 has no branch of its own in the if chain below. It takes the final
                        // else and shows the fixed maintenance text, whatever its JSON holds.
                        2L, 3L, 6L, 11L, 7L, 8L, 9L -> {
                            // Each path in this group builds a JSONObject from the note. The note
                            // therefore has to be JSON object text, because org.json throws
                            // JSONException for anything else, and that would surface during
                            // composition.
                            if (step.id == 6L) {
                                // Step 6's recap pulls three keys, carrier_name,
                                // registration_number and chassis_number, from the same parsed
                                // object. Each key gets its own line with a label kept as a
                                // Unicode escape.
                                val json = JSONObject(note)
                                Text(
                                    text = "\u0995\u09cd\u09af\u09be\u09b0\u09bf\u09af\u09bc\u09be\u09b0 \u09a8\u09be\u09ae: ${getValue(json,"carrier_name")}",
                                    style = Typography.bodyLarge.copy(
                                        fontFamily = FontFamily.Default
                                    )
                                )
                                // The values appear exactly as getValue returns them. No
                                // formatting or fallback is applied here, so an empty value leaves
                                // only the label.
                                Text(
                                    text = "রেজিস্ট্রেশন নং: ${getValue(json,"registration_number")}",
                                    style = Typography.bodyLarge.copy(
                                        fontFamily = FontFamily.Default
                                    )
                                )
                                // The chassis line mirrors the entry field of the same name in
                                // step 6's input section further down.
                                Text(
                                    text = "চেসিস নম্বর: ${getValue(json,"chassis_number")}",
                                    style = Typography.bodyLarge.copy(
                                        fontFamily = FontFamily.Default
                                    )
                                )
                            } else if(step.id == 11L) {
                                // Step 11's recap shows the bst_id and sim_imei keys, matching the
                                // BST picker and SIM field in its input section.
                                val json = JSONObject(note)
                                Text(
                                    text = "বিএসটি আইডি: ${getValue(json,"bst_id")}",
                                    style = Typography.bodyLarge.copy(
                                        fontFamily = FontFamily.Default
                                    )
                                )
                                Text(
                                    text = "সিম নম্বর: ${getValue(json,"sim_imei")}",
                                    style = Typography.bodyLarge.copy(
                                        fontFamily = FontFamily.Default
                                    )
                                )
                            } else {
                                // This shared parse serves ids 2, 3, 7, 8 and 9. It runs before
                                // the id checks, so even step 2, which shows fixed text, needs a
                                // parseable note.
                                val json = JSONObject(note)
                                // Step 2 shows a fixed text regardless of which keys the JSON
                                // holds.
                                if (step.id == 2L) {
                                    Text(
                                        text = "এখন ইনস্টল",
                                        style = Typography.bodyLarge.copy(
                                            fontFamily = FontFamily.Default
                                        ))
                                } else if (step.id == 7L && getValue(json,"maintenance_success").isNotEmpty()) {
                                    // Steps 7, 8 and 9 each read one key and show a yes/no word,
                                    // and only when that value is non-empty. Only the exact string
                                    // "true" gives "হ্যাঁ"; any other non-empty value, such as
                                    // "false" or "1", gives "না". If step 7's maintenance_success
                                    // is empty, the chain falls through to the final else and
                                    // shows the maintenance text instead.
                                    Text(
                                        text = if(getValue(json,"maintenance_success") == "true") "হ্যাঁ" else "না",
                                        style = Typography.bodyLarge.copy(
                                            fontFamily = FontFamily.Default
                                        ))
                                } else if (step.id == 8L && getValue(json,"device_has_warranty").isNotEmpty()) {
                                    // This is the same rule applied to step 8's
                                    // device_has_warranty key.
                                    Text(
                                        text = if(getValue(json,"device_has_warranty") == "true") "হ্যাঁ" else "না",
                                        style = Typography.bodyLarge.copy(
                                            fontFamily = FontFamily.Default
                                        ))
                                } else if (step.id == 9L && getValue(json,"customer_will_take_new_device").isNotEmpty()) {
                                    // This is the same rule applied to step 9's
                                    // customer_will_take_new_device key.
                                    Text(
                                        text = if(getValue(json,"customer_will_take_new_device") == "true") "হ্যাঁ" else "না",
                                        style = Typography.bodyLarge.copy(
                                            fontFamily = FontFamily.Default
                                        ))
                                } else {
                                    // Three cases reach this branch: id 3 always, and ids 7, 8 or
                                    // 9 whenever their key's value is empty.
                                    Text(
                                        text = "এখন মেইনটেনেন্স",
                                        style = Typography.bodyLarge.copy(
                                            fontFamily = FontFamily.Default
                                        ))
                                }
                            }
                        }
                        else -> {
                            // Any other NOTE step prints the stored note verbatim. It is non-null
                            // here because of the surrounding let.
                            Text(
                                text = step.note.toString(), style = Typography.bodyLarge.copy(
                                    fontFamily = FontFamily.Default
                                )
                            )
                        }
                    }

                }
            }

            // Attachment (if exists and type is ATTACHMENT)
            step.image_path?.let { url ->
                if (step.stepType == StepType.ATTACHMENT) {
                    // The attachment recap mirrors the note recap: it needs a non-null image_path
                    // and type ATTACHMENT. A path on a NOTE step is never shown.
                    Text(
                        text = "Attachment",
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontFamily = FontFamily.Default
                        )
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Coil's AsyncImage loads the stored path or URL asynchronously and draws it
                    // once ready. Height is fixed at 100dp, width follows the image, and all four
                    // corners are rounded by 8dp. The null contentDescription marks the image as
                    // decorative for accessibility services.
                    AsyncImage(
                        model = url,
                        contentDescription = null,
                        modifier = Modifier
                            .height(100.dp)
                            .clip(
                                RoundedCornerShape(
                                    topStart = 8.dp,
                                    topEnd = 8.dp,
                                    bottomStart = 8.dp,
                                    bottomEnd = 8.dp
                                )
                            )
                    )
                }
            }

            // Input controls need all three conditions: this step is the active one, the UI state
            // says the technician is on duty, and the task is IN_PROGRESS. If any one fails, the
            // card stays read-only with just the title and recap. For example, the active step of
            // an on-duty technician shows no controls once the task leaves IN_PROGRESS.
            if (isActive && state.isOnDuty && task.taskState == TaskState.IN_PROGRESS) {
                Spacer(modifier = Modifier.height(8.dp))
                // NOTE steps get controls by id here. ATTACHMENT steps get the camera chip further
                // down. Both types then reach the closing submit section, which acts on id alone.
                if (step.stepType == StepType.NOTE) {
                    // Within this class, ids 2, 3, 7, 8 and 9 share one selectedOption holder and
                    // one options list, and differ only in their handler classes and follow-up
                    // widgets.
                    when(step.id) {
                        2L -> {
                            // Radio group for step 2, laid out left to right at full width with
                            // 16dp between options.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Tapping either the option's row or its radio button selects the
                                // option: both handlers get the same option string and holder. The
                                // radio shows as selected by plain string equality with
                                // selectedOption.
                                options.forEach { option ->
                                    Row(
                                        modifier = Modifier
                                            .padding(end = 16.dp)
                                            .clickable(onClick = InstallNowOptionRowClick(option, selectedOption)),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // The radio's own onClick is set as well as the row's
                                        // clickable, so a tap on the circle is handled even though
                                        // the circle consumes the touch itself.
                                        RadioButton(
                                            selected = selectedOption.value == option,
                                            onClick = InstallNowOptionRadioClick(option, selectedOption)
                                        )
                                        // The option text is the same string that is stored in
                                        // selectedOption and compared against "না" and "হ্যাঁ"
                                        // below.
                                        Text(
                                            text = option,
                                            modifier = Modifier.padding(start = 8.dp)
                                        )
                                    }
                                }
                            }

                            // The spacer and the date row below use the same test, so the gap
                            // exists only while the date row does. The empty check is covered by
                            // the equality test anyway.
                            if (selectedOption.value != "" && selectedOption.value.equals("না")) {
                                Spacer(modifier = Modifier.height(8.dp))
                            }

                            // Choosing "না" asks for a later installation date. The row shows
                            // dateToString, or a prompt while it is null. The chip only flips
                            // showDateTimePicker through its handler, and this class never writes
                            // the date itself.
                            if (selectedOption.value != "" && selectedOption.value.equals("না")) {
                                Row(
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // weight(1f) gives the text all width left over after the
                                    // spacer and chip, which keeps the chip pinned to the row's
                                    // end even with a long prompt.
                                    Text(
                                        text = dateToString.value ?: "পরবর্তী ইনস্টলেশন তারিখ নির্বাচন করুন",
                                        modifier = Modifier.weight(1f),
                                        fontWeight = FontWeight.Bold
                                    )

                                    Spacer(modifier = Modifier.width(8.dp))

                                    // The picker flag is passed as the holder, not its value, so
                                    // the handler can set it and trigger recomposition wherever
                                    // the picker is drawn.
                                    Chip(
                                        onClick = TaskStepShowDatePicker(showDateTimePicker),
                                        colors = ChipDefaults.chipColors(backgroundColor = Green30)
                                    ) {
                                        Text("পরিবর্তন")
                                    }
                                }
                            }

                            // Submit appears for "হ্যাঁ", or for "না" once a date is set. The note
                            // sent is JSON with install_now and next_installation_date.
                            if ((selectedOption.value == "না" && dateToString.value != null) ||  selectedOption.value == "হ্যাঁ") {
                                // This gap pairs with the submit chip below and uses the same
                                // test, so it never appears on its own.
                                Spacer(modifier = Modifier.height(8.dp))
                            }

                            // For example, with "না" selected and dateToString still null, only
                            // the date row shows. Once a date is set, submit appears. With
                            // "হ্যাঁ", submit shows at once and no date row appears. With nothing
                            // selected, neither appears.
                            if ((selectedOption.value == "না" && dateToString.value != null) ||  selectedOption.value == "হ্যাঁ") {
                                // Beyond the selection and date, the handler receives isLastStep
                                // and attachmentPath, so the task-level outcome of the last step
                                // can be handled inside it.
                                Chip(
                                    onClick = TaskStepInstallNowAction(task, step, viewModel, isLastStep, selectedOption, dateToString, attachmentPath),
                                    colors = ChipDefaults.chipColors(backgroundColor = Green30)
                                ) {
                                    Text("জমা দিন")
                                }
                            }
                        }
                        // Step 3 repeats step 2's flow: radio options, a next-date row for "না",
                        // and a submit that sends maintenance_now and next_maintenance_date as JSON.
                        3L -> {
                            // The radio group works as in step 2, but taps go to the maintenance
                            // handler classes.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                options.forEach { option ->
                                    Row(
                                        modifier = Modifier
                                            .padding(end = 16.dp)
                                            .clickable(onClick = MaintenanceNowOptionRowClick(option, selectedOption)),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        RadioButton(
                                            selected = selectedOption.value == option,
                                            onClick = MaintenanceNowOptionRadioClick(option, selectedOption)
                                        )
                                        Text(
                                            text = option,
                                            modifier = Modifier.padding(start = 8.dp)
                                        )
                                    }
                                }
                            }

                            // This gap appears only alongside the "না" date row below.
                            if (selectedOption.value != "" && selectedOption.value.equals("না")) {
                                Spacer(modifier = Modifier.height(8.dp))
                            }

                            // The date row follows step 2's rule: dateToString, or a
                            // maintenance-date prompt while null. Here the chip uses
                            // ShowDateTimePickerAction, which takes the same showDateTimePicker
                            // holder.
                            if (selectedOption.value != "" && selectedOption.value.equals("না")) {
                                Row(
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = dateToString.value ?: "পরবর্তী মেইনটেনেন্স তারিখ নির্বাচন করুন",
                                        modifier = Modifier.weight(1f),
                                        fontWeight = FontWeight.Bold
                                    )

                                    Spacer(modifier = Modifier.width(8.dp))

                                    // This chip sets the same flag as step 2's chip, so both steps
                                    // share one date picker and one dateToString holder.
                                    Chip(
                                        onClick = ShowDateTimePickerAction(showDateTimePicker),
                                        colors = ChipDefaults.chipColors(backgroundColor = Green30)
                                    ) {
                                        Text("পরিবর্তন")
                                    }
                                }
                            }

                            // This gap appears under the same test as the submit chip below.
                            if ((selectedOption.value == "না" && dateToString.value != null) ||  selectedOption.value == "হ্যাঁ") {
                                Spacer(modifier = Modifier.height(8.dp))
                            }

                            if ((selectedOption.value == "না" && dateToString.value != null) ||  selectedOption.value == "হ্যাঁ") {
                                // Submit is visible for "হ্যাঁ", or for "না" once dateToString is
                                // non-null. The same inputs go to the handler as in step 2.
                                Chip(
                                    onClick = TaskStepMaintenanceNowAction(task, step, viewModel, isLastStep, selectedOption, dateToString, attachmentPath),
                                    colors = ChipDefaults.chipColors(backgroundColor = Green30)
                                ) {
                                    Text("জমা দিন")
                                }
                            }
                        }

                        // Step 6 collects a carrier by picker, a registration number from the area
                        // and class pickers plus typed series and number, and a chassis number. It
                        // submits them as one JSON note with carrier_type_id.
                        6L -> {
                            // Field label kept as a Unicode escape. The 2dp spacer keeps it close
                            // to its field.
                            Text("\u0995\u09cd\u09af\u09be\u09b0\u09bf\u09af\u09bc\u09be\u09b0 \u099f\u09be\u0987\u09aa")
                            Spacer(modifier = Modifier.height(2.dp))
                            // The carrier field is read-only, so its onValueChange is a no-op and
                            // its text changes only when selectedCarrierName is written elsewhere.
                            // remember keeps one interaction source across recompositions, so the
                            // LaunchedEffect keyed on it starts once rather than on every
                            // recomposition.
                            TextField(
                                value = selectedCarrierName.value,
                                onValueChange = NoOpCarrierStringHandler,
                                readOnly = true,
                                placeholder = {
                                    Text("নির্বাচন করুন")
                                },
                                trailingIcon = {
                                    Icon(
                                        imageVector = Icons.Default.ArrowDropDown,
                                        contentDescription = "Dropdown"
                                    )
                                },
                                interactionSource = remember { MutableInteractionSource() }
                                    .also { interactionSource ->
                                        // Opens the carrier picker when the read-only field is tapped
                                        LaunchedEffect(interactionSource) {
                                            // This collection runs in the effect's coroutine for
                                            // as long as the field stays in composition. Leaving
                                            // composition cancels it.
                                            interactionSource.observeCarrierPressInteractions(showCarrierPicker)
                                        }
                                    },
                                shape = RoundedCornerShape(16.dp),
                                colors = TextFieldDefaults.colors(
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                    disabledIndicatorColor = Color.Transparent
                                )
                            )
                            // The area and class pickers below feed the registration number
                            // together with the typed series and number.
                            Spacer(modifier = Modifier.height(8.dp))

                            // Registration Number
                            Text("রেজিস্ট্রেশন নম্বর")
                            Spacer(modifier = Modifier.height(2.dp))
                            // Each of the two read-only pickers in this row takes weight(1f), so
                            // with the 8dp spacer between them they split the width equally.
                            Row {
                                // The area field uses the same pattern as the carrier field: a
                                // no-op change handler, a remembered interaction source, and an
                                // effect that watches presses to set showBRTAAreaPicker.
                                TextField(
                                    value = selectedBRTAAreaName.value,
                                    onValueChange = NoOpBrtaAreaStringHandler,
                                    modifier = Modifier.weight(1f),
                                    readOnly = true,
                                    placeholder = {
                                        Text("বিআরটিএ এলাকা")
                                    },
                                    trailingIcon = {
                                        Icon(
                                            imageVector = Icons.Default.ArrowDropDown,
                                            contentDescription = "Dropdown"
                                        )
                                    },
                                    interactionSource = remember { MutableInteractionSource() }
                                        .also { interactionSource ->
                                            LaunchedEffect(interactionSource) {
                                                // Presses on the area field drive only the area
                                                // picker flag, never the class flag.
                                                interactionSource.observeBrtaAreaPressInteractions(showBRTAAreaPicker)
                                            }
                                        },
                                    shape = RoundedCornerShape(16.dp),
                                    colors = TextFieldDefaults.colors(
                                        focusedIndicatorColor = Color.Transparent,
                                        unfocusedIndicatorColor = Color.Transparent,
                                        disabledIndicatorColor = Color.Transparent
                                    )
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                // The class field uses the same pattern, with its own remembered
                                // source and effect setting showBRTAClassPicker.
                                TextField(
                                    value = selectedBRTAClassName.value,
                                    onValueChange = NoOpBrtaClassStringHandler,
                                    modifier = Modifier.weight(1f),
                                    readOnly = true,
                                    placeholder = {
                                        Text("শ্রেণী")
                                    },
                                    trailingIcon = {
                                        Icon(
                                            imageVector = Icons.Default.ArrowDropDown,
                                            contentDescription = "Dropdown"
                                        )
                                    },
                                    interactionSource = remember { MutableInteractionSource() }
                                        .also { interactionSource ->
                                            LaunchedEffect(interactionSource) {
                                                // Each field has its own interaction source, so a
                                                // tap opens only that field's picker.
                                                interactionSource.observeBrtaClassPressInteractions(showBRTAClassPicker)
                                            }
                                        },
                                    shape = RoundedCornerShape(16.dp),
                                    colors = TextFieldDefaults.colors(
                                        focusedIndicatorColor = Color.Transparent,
                                        unfocusedIndicatorColor = Color.Transparent,
                                        disabledIndicatorColor = Color.Transparent
                                    )
                                )
                            }

                            Spacer(modifier = Modifier.height(8.dp))

                            // Series and number share one row, each taking half of the width after
                            // the 8dp spacer.
                            Row {
                                // KeyboardType.Number only asks for a numeric soft keyboard and
                                // does not filter pasted or hardware-keyboard input. Whatever
                                // reaches vehicleSeries is decided by VehicleSeriesInputHandler.
                                TextField(
                                    value = vehicleSeries.value,
                                    onValueChange = VehicleSeriesInputHandler(vehicleSeries),
                                    modifier = Modifier.weight(1f),
                                    placeholder = { Text("সিরিজ") },
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                    maxLines = 2,
                                    shape = RoundedCornerShape(16.dp),
                                    colors = TextFieldDefaults.colors(
                                        focusedIndicatorColor = Color.Transparent,
                                        unfocusedIndicatorColor = Color.Transparent,
                                        disabledIndicatorColor = Color.Transparent
                                    )
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                // singleLine keeps the number on one line. What is written back to
                                // vehicleNumber is decided by VehicleNumberLimitListener.
                                TextField(
                                    value = vehicleNumber.value,
                                    onValueChange = VehicleNumberLimitListener(vehicleNumber),
                                    modifier = Modifier.weight(1f),
                                    placeholder = {
                                        Text("নম্বর")
                                    },
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                    singleLine = true,
                                    shape = RoundedCornerShape(16.dp),
                                    colors = TextFieldDefaults.colors(
                                        focusedIndicatorColor = Color.Transparent,
                                        unfocusedIndicatorColor = Color.Transparent,
                                        disabledIndicatorColor = Color.Transparent
                                    )
                                )
                            }

                            Spacer(modifier = Modifier.height(8.dp))

                            // A chassis number alone can enable submit. For example, with a
                            // carrier chosen, chassis "ABC" and every registration part empty, the
                            // chip is enabled. With a carrier chosen, area, class and series
                            // filled, number empty and chassis empty, it stays disabled.
                            Text("চেসিস নম্বর")
                            Spacer(modifier = Modifier.height(2.dp))
                            // A free-text field whose writes go through
                            // ChassisNumberChangeListener into chassisNumber, the same holder the
                            // submit chip checks.
                            TextField(
                                value = chassisNumber.value,
                                onValueChange = ChassisNumberChangeListener(chassisNumber),
                                placeholder = { Text("চেসিস নম্বর") },
                                shape = RoundedCornerShape(16.dp),
                                colors = TextFieldDefaults.colors(
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                    disabledIndicatorColor = Color.Transparent
                                )
                            )

                            // In the submit chip's enabled test, && binds tighter than ||, so it
                            // reads: carrier chosen && (all four registration parts || chassis
                            // number). registration_number is sent only with all four parts, e.g.
                            // "X-Y-11-2345" for area X, class Y, series 11 and number 2345.
                            Spacer(Modifier.height(8.dp))

                            // Needs a carrier and either a full registration number or a chassis number
                            Chip(
                                onClick = TaskStepCompleteWithVehicle(
                                    task, step, viewModel, isLastStep, selectedCarrierId, chassisNumber,
                                    selectedBRTAAreaName, selectedBRTAClassName, vehicleSeries, vehicleNumber,
                                    selectedCarrierName, attachmentPath
                                ),
                                enabled = selectedCarrierId.value != null &&
                                        (selectedBRTAAreaName.value.isNotEmpty() &&
                                                selectedBRTAClassName.value.isNotEmpty() &&
                                                vehicleSeries.value.isNotEmpty() &&
                                                vehicleNumber.value.isNotEmpty() ||
                                                chassisNumber.value.isNotEmpty()),
                                colors = ChipDefaults.chipColors(backgroundColor = Green30),
                            ) {
                                // Unlike steps 2 and 3, this chip is always visible and relies on
                                // enabled to block submission until its inputs are complete.
                                Text("জমা দিন")
                            }
                        }
                        // Steps 7, 8 and 9 ask a single yes/no question with no follow-up field,
                        // and their handlers, unlike those of steps 2, 3, 6 and 11, receive no
                        // isLastStep.
                        7L -> {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The radio group works as in step 2, with taps going to the
                                // maintenance-success handler classes.
                                options.forEach { option ->
                                    Row(
                                        modifier = Modifier
                                            .padding(end = 16.dp)
                                            .clickable(onClick = MaintenanceSuccessOptionRowClick(option, selectedOption)),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        RadioButton(
                                            selected = selectedOption.value == option,
                                            onClick = MaintenanceSuccessOptionRadioClick(option, selectedOption)
                                        )
                                        Text(
                                            text = option,
                                            modifier = Modifier.padding(start = 8.dp)
                                        )
                                    }
                                }
                            }

                            // Submit needs one of the two exact strings. An empty initial value,
                            // or any other option string, leaves both the gap and the chip hidden.
                            if (selectedOption.value == "না" ||  selectedOption.value == "হ্যাঁ") {
                                Spacer(modifier = Modifier.height(8.dp))
                            }

                            if (selectedOption.value == "না" ||  selectedOption.value == "হ্যাঁ") {
                                // The handler receives the selection and attachmentPath along with
                                // the task, step and view model.
                                Chip(
                                    onClick = TaskStepMaintenanceSuccessAction(task, step, viewModel, selectedOption, attachmentPath),
                                    colors = ChipDefaults.chipColors(backgroundColor = Green30)
                                ) {
                                    Text("জমা দিন")
                                }
                            }
                        }
                        // Step 8 follows step 7's layout, with warranty handlers.
                        8L -> {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Row and radio taps both pass the option to the warranty
                                // handlers.
                                options.forEach { option ->
                                    Row(
                                        modifier = Modifier
                                            .padding(end = 16.dp)
                                            .clickable(onClick = WarrantyOptionRowClick(option, selectedOption)),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        RadioButton(
                                            selected = selectedOption.value == option,
                                            onClick = WarrantyOptionRadioClick(option, selectedOption)
                                        )
                                        Text(
                                            text = option,
                                            modifier = Modifier.padding(start = 8.dp)
                                        )
                                    }
                                }
                            }

                            // The gap and the chip below share this test.
                            if (selectedOption.value == "না" ||  selectedOption.value == "হ্যাঁ") {
                                Spacer(modifier = Modifier.height(8.dp))
                            }

                            if (selectedOption.value == "না" ||  selectedOption.value == "হ্যাঁ") {
                                // The submit handler for step 8 gets the same inputs as step 7's
                                // handler.
                                Chip(
                                    onClick = WarrantyStepCompleteAction(task, step, viewModel, selectedOption, attachmentPath),
                                    colors = ChipDefaults.chipColors(backgroundColor = Green30)
                                ) {
                                    Text("জমা দিন")
                                }
                            }
                        }
                        // Step 9 follows the same layout, with new-device handlers.
                        9L -> {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Row and radio taps both pass the option to the new-device
                                // handlers.
                                options.forEach { option ->
                                    Row(
                                        modifier = Modifier
                                            .padding(end = 16.dp)
                                            .clickable(onClick = NewDeviceOptionRowClick(option, selectedOption)),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        RadioButton(
                                            selected = selectedOption.value == option,
                                            onClick = NewDeviceOptionRadioClick(option, selectedOption)
                                        )
                                        Text(
                                            text = option,
                                            modifier = Modifier.padding(start = 8.dp)
                                        )
                                    }
                                }
                            }

                            // The gap and the chip below share this test.
                            if (selectedOption.value == "না" ||  selectedOption.value == "হ্যাঁ") {
                                Spacer(modifier = Modifier.height(8.dp))
                            }

                            if (selectedOption.value == "না" ||  selectedOption.value == "হ্যাঁ") {
                                // The submit handler for step 9 gets the same inputs as steps 7
                                // and 8.
                                Chip(
                                    onClick = CustomerTakesNewDeviceAction(task, step, viewModel, selectedOption, attachmentPath),
                                    colors = ChipDefaults.chipColors(backgroundColor = Green30)
                                ) {
                                    Text("জমা দিন")
                                }
                            }
                        }

                        // Step 11 pairs a BST picker with a SIM number. It then checks the
                        // matching terminal, and submit appears only once terminal data is
                        // present.
                        11L -> {
                            Text("BST আইডি")
                            Spacer(modifier = Modifier.height(2.dp))
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // The BST field is read-only, with the same
                                // remembered-source-and-effect pattern as step 6's pickers.
                                TextField(
                                    value = selectedBST.value,
                                    onValueChange = NoOpBstStringHandler,
                                    modifier = Modifier.weight(1f),
                                    readOnly = true,
                                    placeholder = {
                                        Text("বিএসটি নির্বাচন করুন")
                                    },
                                    trailingIcon = {
                                        Icon(
                                            imageVector = Icons.Default.ArrowDropDown,
                                            contentDescription = "Dropdown"
                                        )
                                    },
                                    interactionSource = remember { MutableInteractionSource() }
                                        .also { interactionSource ->
                                            LaunchedEffect(interactionSource) {
                                                // Unlike the other pickers, this one calls a plain
                                                // function with the source and the flag rather than
                                                // an extension on the source.
                                                collectBstPressInteractions(interactionSource, showBSTPicker)
                                            }
                                        },
                                    shape = RoundedCornerShape(16.dp),
                                    colors = TextFieldDefaults.colors(
                                        focusedIndicatorColor = Color.Transparent,
                                        unfocusedIndicatorColor = Color.Transparent,
                                        disabledIndicatorColor = Color.Transparent
                                    )
                                )

                                // The spinner sits beside the field only while
                                // state.isBstListLoading is true. The field itself stays tappable
                                // meanwhile.
                                if (state.isBstListLoading) {
                                    Spacer(modifier = Modifier.width(8.dp))
                                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                                }
                            }

                            Spacer(modifier = Modifier.height(8.dp))

                            Text("সিম নম্বর")
                            Spacer(modifier = Modifier.height(2.dp))
                            // The SIM field accepts typing through SimNumberChangeListener. The
                            // trailing button starts a scan through barcodeLauncher, and whatever
                            // the scan result does is wired where that launcher was registered.
                            TextField(
                                value = simNumber.value,
                                onValueChange = SimNumberChangeListener(simNumber),
                                readOnly = false,
                                placeholder = { Text("সিম নম্বর") },
                                trailingIcon = { BarcodeScanButton(barcodeLauncher) },
                                shape = RoundedCornerShape(16.dp),
                                colors = TextFieldDefaults.colors(
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                    disabledIndicatorColor = Color.Transparent
                                )
                            )

                            // The terminal section appears only when both BST and SIM are
                            // non-empty. Clearing either field hides the status and every chip
                            // below it.
                            if (selectedBST.value.isNotEmpty() && simNumber.value.isNotEmpty()) {
                                // state.terminal is read once into a local, so both checks below
                                // see the same value and it can be smart-cast to non-null.
                                val terminal = state.terminal
                                if (terminal != null) {
                                    Spacer(modifier = Modifier.height(8.dp))
                                    // Label kept as a Unicode escape, followed by the terminal's
                                    // last-data time as rendered in the string template.
                                    Text(
                                        text = "\u09b8\u09b0\u09cd\u09ac\u09b6\u09c7\u09b7 \u09a4\u09a5\u09cd\u09af \u09aa\u09be\u0993\u09af\u09bc\u09be \u0997\u09c7\u099b\u09c7 ${terminal.lastDataDateTime}",
                                        style = TextStyle(
                                            fontSize = 11.sp,
                                            fontWeight = FontWeight.Bold
                                        )
                                    )
                                    Spacer(modifier = Modifier.height(8.dp))
                                    // The icon and text slots build small renderer objects from
                                    // the terminal and call them at once with (). GsmStatusIcon is
                                    // instead called directly as a composable.
                                    ListItem(
                                        icon = { GsmStatusIcon(terminal) },
                                        text = { TaskStepGsmStatus(terminal)() }
                                    )
                                    // The location row works like the GSM row above: one renderer
                                    // object for the icon and one for the text.
                                    ListItem(
                                        icon = { TaskStepLocationIcon(terminal)() },
                                        text = { TaskStepLocationText(terminal)() }
                                    )
                                    // The row shows the same last-data time as the label above,
                                    // through toString.
                                    ListItem(
                                        icon = { Text("Last data") },
                                        text = { Text(terminal.lastDataDateTime.toString()) }
                                    )
                                }

                                Spacer(modifier = Modifier.height(8.dp))

                                // A null terminal gets a verify chip, which fetches it. A non-null
                                // terminal gets either submit or a no-data chip, plus refresh.
                                if (terminal != null) {
                                    Row {
                                        // Submit needs both hasGSMData and hasLocationData. For
                                        // example, a terminal with GSM data but no location gets
                                        // the Seed-colored chip, which only shows a short toast
                                        // and sends nothing.
                                        if (terminal.hasGSMData() && terminal.hasLocationData()) {
                                            Chip(
                                                onClick = TaskStepCompleteWithSim(task, step, viewModel, isLastStep, selectedBST, simNumber, attachmentPath),
                                                colors = ChipDefaults.chipColors(backgroundColor = Green30)
                                            ) {
                                                Text("জমা দিন")
                                            }
                                        } else {
                                            // Tapping this chip shows a short toast and changes no
                                            // state, so the technician has to refresh until both
                                            // kinds of data arrive.
                                            Chip(
                                                onClick = {
                                                    Toast.makeText(
                                                        context,
                                                        "GSM or location data not found",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                },
                                                colors = ChipDefaults.chipColors(backgroundColor = Seed)
                                            ) {
                                                Text("ডাটা নেই")
                                            }
                                        }
                                        // weight(1f) makes the spacer absorb the free width, which
                                        // pushes the refresh chip to the far end of the row.
                                        Spacer(modifier = Modifier.weight(1f))
                                        // Asks the view model for the terminal of the chosen BST and
                                        // its listener code.
                                        Chip(
                                            onClick = TaskStepRefreshTerminal(viewModel, selectedBST, selectedBSTListener),
                                            colors = ChipDefaults.chipColors(backgroundColor = Purple40)
                                        ) {
                                            Text("রিফ্রেশ")
                                        }
                                    }
                                } else {
                                    // Asks the view model for the terminal of the chosen BST and its
                                    // listener code.
                                    Chip(
                                        onClick = TaskStepFetchTerminal(viewModel, selectedBST, selectedBSTListener),
                                        colors = ChipDefaults.chipColors(backgroundColor = Green30)
                                    ) {
                                        Text("যাচাই করুন")
                                    }
                                }
                            }
                        }
                        else -> {
                            // Any other NOTE step gets a free-text field. Its text goes through
                            // TaskStepNoteChanged into note, which the generic submit chip at the
                            // bottom sends.
                            TextField(
                                value = note.value,
                                onValueChange = TaskStepNoteChanged(note),
                                placeholder = { Text("নোট") },
                                shape = RoundedCornerShape(16.dp),
                                colors = TextFieldDefaults.colors(
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                    disabledIndicatorColor = Color.Transparent
                                )
                            )
                        }
                    }
                }
                // The camera chip depends only on the step type, not on the id, so every
                // ATTACHMENT step shows it inside the active, on-duty, in-progress gate.
                if (step.stepType == StepType.ATTACHMENT) {
                    // The handler receives the accompanist permission state, the
                    // hasCameraPermission flag, the context, the launcher and imageUri, so it can
                    // decide whether to request permission or launch the camera with a target URI.
                    Chip(
                        onClick = TaskStepCameraClick(cameraPermissionState, hasCameraPermission, context, cameraLauncher, imageUri),
                        leadingIcon = {
                            Icon(
                                imageVector = Icons.Default.CameraAlt,
                                contentDescription = null
                            )
                        }
                    ) {
                        Text("ছবি তুলুন")
                    }
                    // The preview reads previewUri, a separate holder from the imageUri handed to
                    // the camera handler. It appears only once that holder is non-null.
                    if (previewUri.value != null) {
                        // The preview uses the same 100dp rounded sizing as the saved-attachment
                        // recap.
                        AsyncImage(
                            model = previewUri.value,
                            contentDescription = "Selected image",
                            modifier = Modifier
                                .height(100.dp)
                                .clip(
                                    RoundedCornerShape(
                                        topStart = 8.dp,
                                        topEnd = 8.dp,
                                        bottomStart = 8.dp,
                                        bottomEnd = 8.dp
                                    )
                                )
                        )
                    }
                }
                // This check uses the id alone, whatever the step type. The listed ids already
                // have their own submit chips, so they get nothing here. Every other id, including
                // ATTACHMENT steps, gets the generic chip. A new id given its own submit above
                // must be added to this list too, or two submit chips appear.
                when(step.id) {
                    // For example, an ATTACHMENT step with id 5 shows the camera chip and then the
                    // generic chip, but one with id 2 shows the camera chip and no submit at all.
                    9L, 3L, 8L, 7L, 2L, 6L, 11L -> {}
                    else -> {
                        // The generic chip sends the note holder and attachmentPath, so the same
                        // chip completes both free-note and photo steps.
                        Spacer(modifier = Modifier.height(8.dp))
                        // Status Change Button
                        Chip(
                            onClick = TaskStepCompleteWithNote(task, step, viewModel, isLastStep, note, attachmentPath),
                            colors = ChipDefaults.chipColors(backgroundColor = Green30)
                        ) {
                            Text( "পরিবর্তন")
                        }
                    }
                }
            }
        }
    }
}

/**
 * The property has a getter and no backing field, so getStepType() runs again on every read,
 * several times per composition of a card.
 */
internal val Step.stepType: StepType
    get() = getStepType()

/**
 * Top-level helper that forwards to a getValue extension on JSONObject. The recap code uses its
 * result as a String, checking isNotEmpty and comparing it with "true".
 */
internal fun getValue(json: JSONObject, key: String): String = json.getValue(key)
