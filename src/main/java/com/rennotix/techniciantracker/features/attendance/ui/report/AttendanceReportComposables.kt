/*
 * Composable lambdas for the attendance report screen's top bar and table header. They are held as
 * top-level fields, so every use shares one instance. The header row shows the column labels Date,
 * In, Out and Status in bold on the primaryContainer color.
 */
package com.rennotix.techniciantracker.features.attendance.ui.report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@kotlin.jvm.JvmField
internal val reportTitle: @Composable () -> Unit = {
      Text(text = "\u0989\u09aa\u09b8\u09cd\u09a5\u09bf\u09a4\u09bf \u09b0\u09bf\u09aa\u09cb\u09b0\u09cd\u099f")
}

/**
 * contentDescription is what accessibility services announce for this icon.
 */
@kotlin.jvm.JvmField
internal val backArrowIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back Arrow")
}

// Header row of the attendance report table
@kotlin.jvm.JvmField
internal val reportHeaderRow: @Composable () -> Unit = {
      Row(
         modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primaryContainer)
            .padding(vertical = 8.dp),
         verticalAlignment = Alignment.Top,
      ) {
         // All four cells use weight(1f), so the row's width is split into equal quarters. For
         // example, a 360dp row gives each column 90dp.
         Text(
            text = "Date",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
         )
         // Each cell repeats the same weight, color, bold weight and centering. A column added
         // here needs the same settings to keep the widths equal.
         Text(
            text = "In",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
         )
         Text(
            text = "Out",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
         )
         // Status is last, so it takes the rightmost quarter.
         Text(
            text = "Status",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
         )
      }
}
