/*
 * The profile destination collects the stored user from ProfileScreenViewModel and lays out an
 * avatar, the name, the technician label and four labelled fields, with a back button in the top
 * bar. Collection is lifecycle-aware, so it pauses while the screen is below STARTED. Layout
 * pieces such as profileTitle and avatarImage are shared composable lambdas.
 */
package com.rennotix.techniciantracker.features.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Shows the stored user; until the user is read (or when none is stored) only the background.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Destination
@Composable
fun ProfileScreen(
    navigator: DestinationsNavigator,
    model: ProfileScreenViewModel = hiltViewModel()
) {
    val user by model.user.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            TopAppBar(
                title = profileTitle,
                navigationIcon = {
                    IconButton(onClick = { navigator.popBackStack() }, content = backArrowIcon)
                }
            )
        }
    ) { paddingValues ->
        val current = user
        // user is copied into current first so that the null check smart-casts, since a delegated
        // property can't be smart-cast.
        if (current == null) {
            // The background fills the whole area, ignoring paddingValues, and then the lambda
            // returns early.
            emptyBackground()
            return@Scaffold
        }
        // The first padding keeps the content clear of the top bar, and the second adds a 16dp
        // margin inside it.
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            avatarImage()
            Spacer(modifier = Modifier.height(12.dp))
            // A null name shows as an empty line rather than a placeholder, unlike the fields
            // below.
            Text(
                text = current.name ?: "",
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
            )
            Row(content = technicianLabel)
            Spacer(modifier = Modifier.height(24.dp))
            ProfileField("কোড", current.code)
            ProfileField("মোবাইল", current.mobile)
            ProfileField("ইমেইল", current.email)
            ProfileField("ঠিকানা", current.address)
        }
    }
}

// One labelled line of the profile; a missing value shows as "-".
@Composable
private fun ProfileField(label: String, value: String?) {
    // Label and value sit on one full-width row, with 6dp above and below.
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Text(text = "$label: ", style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold))
        Text(text = value ?: "-", style = MaterialTheme.typography.bodyLarge)
    }
}
