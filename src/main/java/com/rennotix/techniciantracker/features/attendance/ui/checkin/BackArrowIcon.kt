/*
 * Draws the filled Material back-arrow icon, with a content description that accessibility
 * services can announce.
 */
package com.rennotix.techniciantracker.features.attendance.ui.checkin

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun BackArrowIcon(){
    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back Arrow")
}
