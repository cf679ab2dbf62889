package com.rennotix.techniciantracker.features.locationshare.domain.use_case

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.rennotix.techniciantracker.features.location.hasLocationPermission
import com.rennotix.techniciantracker.features.location.isGpsEnabled
import com.rennotix.techniciantracker.features.locationshare.LocationShareService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class StartLocationShareUseCase @Inject constructor(
    @ApplicationContext private val applicationContext: Context
) {
    /**
     * Skipped without location permission (a location foreground service can't start then) or
     * with GPS off (the service's location flow would fail at once). The location sheet's success
     * asks again.
     */
    operator fun invoke() {
        if (!applicationContext.hasLocationPermission() || !applicationContext.isGpsEnabled()) return
        Intent(applicationContext, LocationShareService::class.java).apply {
            action = LocationShareService.ACTION_START
            ContextCompat.startForegroundService(applicationContext, this)
        }
    }
}
