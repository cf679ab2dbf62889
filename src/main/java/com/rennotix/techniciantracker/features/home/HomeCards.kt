/*
 * Home screen cards and actions that open other screens through a DestinationsNavigator. The
 * check-in and check-out cards show a time from HomeTaskListUiState as a 12-hour clock, or a
 * placeholder when it is null. The report cards show only a title. The search FAB and the
 * task-list action both open the task list.
 */
package com.rennotix.techniciantracker.features.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.rennotix.techniciantracker.core.util.format
import com.rennotix.techniciantracker.features.destinations.AttendanceReportScreenDestination
import com.rennotix.techniciantracker.features.destinations.CheckInScreenDestination
import com.rennotix.techniciantracker.features.destinations.CheckOutScreenDestination
import com.rennotix.techniciantracker.features.destinations.TaskListScreenDestination
import com.rennotix.techniciantracker.features.destinations.TaskReportScreenDestination
import com.rennotix.techniciantracker.ui.theme.typography
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import java.util.Date

// Check-in card: today's check-in time, opens the check-in screen
@Composable
fun CheckInCard(navigator: DestinationsNavigator, state: HomeTaskListUiState) {
    // Tapping opens the check-in screen. format uses Locale.US, so 14:05 shows as "02:05 PM" with
    // ASCII digits, and a null time shows "--:--".
    HomeCard("চেক ইন", timeText(state.checkInDateTime)) { navigator.navigate(CheckInScreenDestination) }
}

// Check-out card: today's check-out time, opens the check-out screen
@Composable
fun CheckOutCard(navigator: DestinationsNavigator, state: HomeTaskListUiState) {
    HomeCard("চেক আউট", timeText(state.checkOutDateTime)) { navigator.navigate(CheckOutScreenDestination) }
}

/**
 * A title-only card: time stays null, so HomeCard draws no second line.
 */
@Composable
fun AttendanceReportCard(navigator: DestinationsNavigator) {
    HomeCard("উপস্থিতি রিপোর্ট") { navigator.navigate(AttendanceReportScreenDestination) }
}

@Composable
fun TaskReportCard(navigator: DestinationsNavigator) {
    HomeCard("টাস্ক রিপোর্ট") { navigator.navigate(TaskReportScreenDestination) }
}

// The search FAB opens the task list, where tasks are searched.
fun fabClick(navigator: DestinationsNavigator) = navigator.navigate(TaskListScreenDestination)

/**
 * Renders the shared searchIcon lambda.
 */
@Composable
fun fabContent() = searchIcon()

/**
 * Opens the same screen as fabClick.
 */
fun openTaskListAction(navigator: DestinationsNavigator) = navigator.navigate(TaskListScreenDestination)

// Today's time on an attendance card, or "--:--" before there is one
private fun timeText(date: Date?): String = date?.format("hh:mm a") ?: "--:--"

/**
 * A card's title and, on the attendance cards, today's time.
 */
@Composable
private fun HomeCard(title: String, time: String? = null, onClick: () -> Unit) {
    // clickable comes before padding, so the whole card, padding included, takes taps.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(12.dp)
    ) {
        Text(title, style = typography.titleMedium.copy(fontWeight = FontWeight.Bold))
        // The time line is skipped entirely when time is null, so title-only cards are shorter.
        if (time != null) Text(time, style = typography.bodyMedium)
    }
}
