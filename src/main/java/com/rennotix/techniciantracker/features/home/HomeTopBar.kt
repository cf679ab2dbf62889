/*
 * Composable pieces of the home screen's top app bar: a title with the user's name over the
 * technician label, an avatar button and an action area. None of them holds state of its own. The
 * overflow menu's open flag comes in as expanded, and every change goes back out through onExpand,
 * so the caller owns it. Profile navigation goes through the passed DestinationsNavigator, and
 * logout goes through the onLogout callback.
 */
package com.rennotix.techniciantracker.features.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.ShareLocation
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.rennotix.techniciantracker.features.auth.data.model.User
import com.rennotix.techniciantracker.features.destinations.ProfileScreenDestination
import com.rennotix.techniciantracker.ui.theme.typography
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * The stored user's name over the "technician" label; empty until the user is read.
 */
@Composable
fun TopBarTitle(user: User?) {
    Column {
        Text(
            text = user?.name ?: "",
            style = typography.titleMedium.copy(fontWeight = FontWeight.Bold)
        )
        // technicianLabel has a RowScope receiver, so it is passed as a Row's content rather than
        // called directly inside the Column.
        Row(content = technicianLabel)
    }
}

/**
 * Avatar icon that opens the profile.
 */
@Composable
fun NavigationIconContent(colorScheme: ColorScheme, navigator: DestinationsNavigator) {
    // Goes straight to the profile; the overflow menu's profile item navigates to the same
    // destination.
    IconButton(onClick = { navigator.navigate(ProfileScreenDestination) }) {
        Icon(
            imageVector = Icons.Default.Person,
            contentDescription = "Profile",
            tint = colorScheme.onSecondaryContainer,
            modifier = Modifier
                .clip(CircleShape)
                .background(colorScheme.secondaryContainer)
                .padding(4.dp)
        )
    }
}

/**
 * A sharing icon while location sharing runs, then the overflow menu: profile and logout.
 */
@Composable
fun ActionsContent(
    expanded: Boolean,
    onExpand: (Boolean) -> Unit,
    isSharingLocation: Boolean,
    navigator: DestinationsNavigator,
    onLogout: () -> Unit
) {
    // Shown only while sharing is on, so the action area is one icon wider then.
    if (isSharingLocation) {
        Icon(imageVector = Icons.Default.ShareLocation, contentDescription = "Sharing location")
    }
    // The Box anchors the DropdownMenu to the button, so the menu opens next to it.
    Box {
        IconButton(
            onClick = { onExpand(true) },
            modifier = Modifier.semantics { contentDescription = "More options" },
            content = moreOptionsIcon
        )
        // Tapping outside or pressing back calls onExpand(false); the menu stays open until the
        // caller flips expanded.
        DropdownMenu(expanded = expanded, onDismissRequest = { onExpand(false) }) {
            DropdownMenuItem(text = profileMenuText, onClick = {
                onExpand(false)
                navigator.navigate(ProfileScreenDestination)
            })
            // The menu is closed before onLogout runs, so it does not stay open while the logout
            // proceeds.
            DropdownMenuItem(text = logoutMenuText, onClick = {
                onExpand(false)
                onLogout()
            })
        }
    }
}
