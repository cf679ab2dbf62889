/*
 * Asks LocationShareService to stop sharing by sending it an intent whose action is ACTION_STOP.
 */
package com.rennotix.techniciantracker.features.locationshare.domain.use_case

import android.content.Context
import android.content.Intent
import com.rennotix.techniciantracker.features.locationshare.LocationShareService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class StopLocationShareUseCase @Inject constructor(
    @ApplicationContext private val applicationContext: Context
) {
    /** A plain start: the service goes foreground only on ACTION_START. */
    operator fun invoke() {
        Intent(applicationContext, LocationShareService::class.java).apply {
            action = LocationShareService.ACTION_STOP
            // Unlike the start, no permission or GPS check comes first, so a stop can be sent at
            // any time.
            applicationContext.startService(this)
        }
    }
}
