/*
 * Shows a fixed Bengali title string as plain Material 3 text, with no styling.
 */
package com.rennotix.techniciantracker.features.attendance.ui.checkin

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun CheckInTitle(){
    Text(text = "চেক ইন")
}
