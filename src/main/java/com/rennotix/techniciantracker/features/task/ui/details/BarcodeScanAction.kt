/*
 * Turns a scanner launcher into a click callback that starts a scan with new default ScanOptions
 * on every call.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.activity.result.ActivityResultLauncher
import com.journeyapps.barcodescanner.ScanOptions

internal class BarcodeScanAction(private val barcodeLauncher: ActivityResultLauncher<ScanOptions>) : Function0<Unit> {
    override fun invoke() {
        barcodeLauncher.launch(ScanOptions())
    }
}
