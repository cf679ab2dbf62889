/*
 * Shows attendance records for a selected month and year as a striped, scrollable table with
 * loading and error states. The view model exposes the selected year, the selected month and a UI
 * state as flows, which the screen collects. Picking a month or year in the dropdowns calls the
 * view model's select handlers, and any state it emits then recomposes the screen. The loading,
 * error and list sections are each checked separately, and they share the height left below the
 * dropdown row.
 */
package com.rennotix.techniciantracker.features.attendance.ui.report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.foundation.layout.Spacer

import com.rennotix.techniciantracker.core.component.TTError
import com.rennotix.techniciantracker.core.component.TTExposedDropdown
import com.rennotix.techniciantracker.core.component.TTLoading
import com.rennotix.techniciantracker.core.util.format
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import com.rennotix.techniciantracker.core.component.TTBox

/**
 * The opt-in is required because TopAppBar is experimental Material 3 API. The navigator is only
 * used to pop back, and the view model defaults to a Hilt-provided instance scoped to this
 * destination.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Destination
@Composable
fun AttendanceReportScreen(
    navigator: DestinationsNavigator,
    model: AttendanceReportViewModel = hiltViewModel(),
) {
    // These flows are collected only while the lifecycle is at least STARTED, so updates that
    // arrive while the screen is in the background are not drawn.
    val selectedYear by model.selectedYear.collectAsStateWithLifecycle()
    val selectedMonth by model.selectedMonth.collectAsStateWithLifecycle()
    val uiState by model.attendanceReportUiState.collectAsStateWithLifecycle()

    // The list state is created here rather than inside the LazyColumn so the effect below can
    // scroll the same list.
    val scrollState = rememberLazyListState()
    // Keep the most recent entry in view whenever the report changes.
    LaunchedEffect(uiState) {
        // This guard is needed because an empty list would give index -1, which is not a valid
        // item to scroll to.
        if (uiState.list.isNotEmpty()) {
            scrollState.animateScrollToItem(uiState.list.size-1)
        }
    }

    // The content padding from the Scaffold is applied to the Column so the content starts below
    // the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = reportTitle,
                navigationIcon = {
                    IconButton(onClick = { navigator.popBackStack() }) {
                        backArrowIcon()
                    }
                },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both dropdown boxes have weight 1f, so they split the row width equally after the
            // 16dp spacer is taken out.
            Row (
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                TTBox (
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    backgroundColor = MaterialTheme.colorScheme.secondaryContainer
                ) {
                    // The options list comes from getMonths(), which runs on every recomposition,
                    // and the selected value comes from the collected selectedMonth flow.
                    TTExposedDropdown(
                        options = model.getMonths(),
                        selectedOption = selectedMonth,
                        onOptionSelect = model::onMonthSelect
                    )
                }

                Spacer(modifier = Modifier.width(16.dp))

                TTBox (
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    backgroundColor = MaterialTheme.colorScheme.secondaryContainer
                ) {
                    TTExposedDropdown(
                        options = model.getYears(),
                        selectedOption = selectedYear,
                        onOptionSelect = model::onYearSelect
                    )
                }

            }
            // weight(1f) lets the spinner take the remaining height in the Column instead of
            // collapsing to its own size.
            if (uiState.isLoading) {
                TTLoading(modifier = Modifier
                    .weight(1f)
                    .fillMaxSize()
                )
            }
            // Retry calls getList() on the view model directly and does not change the selected
            // month or year.
            if (uiState.hasError) {
                TTError(
                    message = uiState.errorMessage,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .padding(8.dp),
                    onRetry = { model.getList() },
                )
            }

            // The header and the rows appear only when there are records, so an empty result shows
            // just the dropdowns.
            if (uiState.list.isNotEmpty()) {
                Spacer(modifier = Modifier.height(16.dp))
                TTBox (
                    modifier = Modifier.padding(horizontal = 8.dp),
                ) {
                    reportHeaderRow()
                }
                // weight(1f) bounds the LazyColumn to the leftover height, which keeps the header
                // above it fixed while the rows scroll.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    state = scrollState
                ) {
                    // Each item is keyed by its id, so ids must be unique in the list because
                    // Compose rejects duplicate keys. Stable keys also let the list keep track of
                    // items when the report reloads.
                    itemsIndexed(
                        items = uiState.list,
                        key = { _, item -> item.id }
                    ) { index, attendance ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(color = if (index % 2 == 0) Color.Transparent else MaterialTheme.colorScheme.primaryContainer)
                                .padding(horizontal = 4.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Any record that is not late is shown in green, even when its status
                            // text is null and the cell is blank.
                            val statusColor = if (attendance.isLate) Color.Red else Color.Green

                            // A null check-in time gives an empty cell instead of crashing,
                            // because orEmpty turns the null into an empty string.
                            Text(
                                text = attendance.checkinDateTime?.format("yyyy-MM-dd").orEmpty(),
                                textAlign = TextAlign.Center,
                                modifier = Modifier.weight(1f),
                            )

                            // With the "h:mm:ss a" pattern, a check-in at 09:05:07 in the morning
                            // is shown as 9:05:07 AM.
                            Text(
                                text = attendance.checkinDateTime?.format("h:mm:ss a").orEmpty(),
                                textAlign = TextAlign.Center,
                                modifier = Modifier.weight(1f),
                            )

                            // The checkout time stays blank while the checkout date-time is null.
                            Text(
                                text = attendance.checkoutDateTime?.format("h:mm:ss a").orEmpty(),
                                textAlign = TextAlign.Center,
                                modifier = Modifier.weight(1f),
                            )

                            // Each of the four cells has weight 1f, so the columns are equal width
                            // and line up with the header row.
                            Text(
                                text = attendance.status.orEmpty(),
                                textAlign = TextAlign.Center,
                                color = statusColor,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.weight(1f),
                            )

                        }
                    }
                }
            }

        }
    }
}
