/*
 * Renders the root home destination, which gathers the user, logout state and home UI state from
 * the Hilt view model, and the location-sharing flag from the global LocationShareUtil. It lays
 * out a top bar, a floating action button, check-in/check-out cards, report cards, a task-list
 * link and a pull-to-refresh task list. Logout runs as a chain: the top-bar action sets a flag,
 * the prompt's confirm calls onLogout, a loading dialog shows while it runs, and on success the
 * screen navigates to login. Both the pull gesture and the error retry send the same Refresh event
 * to the model.
 */
package com.rennotix.techniciantracker.features.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.rennotix.techniciantracker.core.base.OnToastEvent
import com.rennotix.techniciantracker.core.component.TTDialogPrompt
import com.rennotix.techniciantracker.core.component.TTError
import com.rennotix.techniciantracker.core.component.TTLoadingDialog
import com.rennotix.techniciantracker.features.destinations.HomeScreenDestination
import com.rennotix.techniciantracker.features.destinations.LoginScreenDestination
import com.rennotix.techniciantracker.features.location.ui.LocationBottomSheet
import com.rennotix.techniciantracker.features.locationshare.util.LocationShareUtil
import com.rennotix.techniciantracker.ui.theme.typography
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.rennotix.techniciantracker.core.component.TTBox

/**
 * RootNavGraph(true) makes this the start destination of the root navigation graph, so the app
 * opens here unless something navigates away.
 */
@OptIn(ExperimentalMaterial3Api::class)
@RootNavGraph(true)
@Destination
@Composable
fun HomeScreen(
    navigator: DestinationsNavigator,
    model: HomeViewModel = hiltViewModel(),
) {
    val colorScheme = MaterialTheme.colorScheme
    val user by model.user.collectAsStateWithLifecycle()
    val logoutState by model.logoutState.collectAsStateWithLifecycle()
    // The State object is kept alongside the delegated value because HomeScreenLazyRowContent and
    // HomeTaskListContent receive the State itself, letting those builders read the current value
    // when they run rather than a captured snapshot.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val homeUiState by uiState
    // Location sharing is read from a process-wide util flow rather than the view model, and only
    // feeds the top-bar actions.
    val isSharingLocation by LocationShareUtil.locationShareState.collectAsStateWithLifecycle()
    // rememberSaveable keeps the prompt visibility and the menu expansion across configuration
    // changes, so rotating the device does not close an open prompt or menu.
    var showLogoutAlert by rememberSaveable(init = LogoutPromptState)
    var expanded by rememberSaveable(init = MenuState)
    // Refreshing is tied to isLoading, so the indicator spins whenever the model loads, not only
    // after a pull gesture.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = homeUiState.isLoading,
        onRefresh = { model.onEvent(HomeScreenEvent.Refresh) }
    )

    // The prompt clears its own flag before calling onLogout, so it is gone by the time the
    // loading dialog below appears.
    if (showLogoutAlert) {
        TTDialogPrompt(
            onConfirm = {
                showLogoutAlert = false
                model.onLogout()
            },
            onDismiss = { showLogoutAlert = false },
            title = "লগআউট নিশ্চিত করুন",
            message = "আপনি লগ আউট করতে চান ?",
            confirmText = "হ্যাঁ",
            cancelText = "না"
        )
    }
    if (logoutState.isLoading) {
        TTLoadingDialog()
    }

    // The sheet is composed on every pass and its dismiss does nothing here; only a successful
    // result reaches the model, asking it again for today's attendance.
    LocationBottomSheet(onDismiss = {}, onSuccess = { model.getTodayAttendance() })
    OnToastEvent(model.toastEvent)
    // The effect is keyed on logoutState, so it restarts on each new state, but only a success
    // navigates; popUpTo with inclusive removes Home from the back stack, so pressing back on the
    // login screen does not return here.
    LaunchedEffect(key1 = logoutState) {
        if (logoutState.isSuccess) {
            navigator.navigate(LoginScreenDestination) {
                popUpTo(HomeScreenDestination.route) { inclusive = true }
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    TopBarTitle(user)
                },
                modifier = Modifier.padding(horizontal = 6.dp),
                navigationIcon = {
                    NavigationIconContent(colorScheme, navigator)
                },
                actions = {
                    ActionsContent(
                        expanded,
                        { expanded = it },
                        isSharingLocation,
                        navigator
                    ) { showLogoutAlert = true }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { fabClick(navigator) },
                containerColor = colorScheme.secondaryContainer,
            ) {
                fabContent()
            }
        }
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            Spacer(modifier = Modifier.height(16.dp))
            // check-in and check-out
            Row(modifier = Modifier.padding(horizontal = 8.dp)) {
                // Both cards in this row use weight(1f), so they split the width left after the
                // 16dp spacer equally; the report row below uses the same layout.
                TTBox(
                    modifier = Modifier
                        .weight(1f),
                    foregroundColor = colorScheme.secondaryContainer,
                    cornerRadius = 16.dp
                ) {
                    // The check-in and check-out cards receive the whole home UI state, so they
                    // recompose whenever any of its fields change.
                    CheckInCard(navigator, homeUiState)
                }
                Spacer(modifier = Modifier.width(16.dp))
                TTBox(
                    modifier = Modifier
                        .weight(1f),
                    foregroundColor = colorScheme.secondaryContainer,
                    cornerRadius = 16.dp
                ) {
                    CheckOutCard(navigator, homeUiState)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // reports
            Row(modifier = Modifier.padding(horizontal = 8.dp)) {
                TTBox(
                    modifier = Modifier
                        .weight(1f),
                    foregroundColor = colorScheme.secondaryContainer,
                    cornerRadius = 16.dp
                ) {
                    AttendanceReportCard(navigator)
                }
                Spacer(modifier = Modifier.width(16.dp))
                TTBox(
                    modifier = Modifier
                        .weight(1f),
                    foregroundColor = colorScheme.secondaryContainer,
                    cornerRadius = 16.dp
                ) {
                    TaskReportCard(navigator)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The padding comes after clickable, so the touch target includes the padding around
            // the title and arrow.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { openTaskListAction(navigator) })
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val taskTodayText = "কাজের তালিকা"
                Text(
                    taskTodayText,
                    style = typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                )
                Icon(Icons.Default.ArrowForward, "ArrowForward")
            }

            // Priority chips appear here only when priorities exist and the task list is empty. Once
            // tasks are loaded, the list shows the same chips as its first item.
            if (homeUiState.taskPriorities.isNotEmpty() && homeUiState.taskList.isEmpty()) {
                LazyRow(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                    content = HomeScreenLazyRowContent(colorScheme, uiState, model)
                )
            }

            // weight(1f) gives this box whatever height the column has left after the fixed rows
            // above, and the list, placeholder, error and indicator are stacked inside it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .pullRefresh(pullRefreshState),
                contentAlignment = Alignment.TopStart
            ) {
                // The list is composed only when tasks exist, so the empty and loading cases are
                // handled by the siblings below instead of an empty LazyColumn.
                if (homeUiState.taskList.isNotEmpty()) {
                    LazyColumn(
                        state = rememberLazyListState(),
                        content = HomeTaskListContent(uiState, colorScheme, model, navigator)
                    )
                }
                // The wait text appears only when there are no tasks yet; when a refresh runs with
                // tasks already listed, only the pull indicator shows.
                if (homeUiState.taskList.isEmpty() && homeUiState.isLoading) {
                    Text(
                        textAlign = TextAlign.Center,
                        text = "Please wait..",
                        modifier = Modifier.align(Alignment.Center),
                        fontFamily = FontFamily.Default,
                        style = typography.titleMedium
                    )
                }
                // The error check does not look at the task list, so an error can appear centered
                // over a list that is already shown.
                if (homeUiState.hasError) {
                    TTError(
                        modifier = Modifier.align(Alignment.Center),
                        message = homeUiState.errorMessage,
                        onRetry = { model.onEvent(HomeScreenEvent.Refresh) }
                    )
                }
                // Declared last so it draws above the list and the messages; it is always
                // composed, and visibility follows the refreshing flag and the pull distance.
                PullRefreshIndicator(homeUiState.isLoading, pullRefreshState, Modifier.align(Alignment.TopCenter))
            }
        }
    }
}
