/*
 * Supplies the task report top bar's title and back icon as composable lambdas, which callers can
 * pass straight into slots.
 */
package com.rennotix.techniciantracker.features.task.ui.report

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val taskReportTitle: @Composable () -> Unit = {
    Text(text = "টাস্ক রিপোর্ট")
}

/**
 * The content description gives screen readers a label for the icon.
 */
internal val taskReportBackIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back Arrow")
}
