/*
 * Icon-only button whose click starts a barcode scan through the given launcher; the result goes
 * to the callback the launcher was registered with, not to this button.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.journeyapps.barcodescanner.ScanOptions

@Composable
internal fun BarcodeScanButton(barcodeLauncher: ActivityResultLauncher<ScanOptions>) {
    IconButton(onClick = BarcodeScanAction(barcodeLauncher)) {
        Icon(Icons.Default.QrCodeScanner, contentDescription = null)
    }
}
