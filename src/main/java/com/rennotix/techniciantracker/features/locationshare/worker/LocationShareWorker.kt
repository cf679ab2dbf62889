/*
 * A WorkManager job that runs the shared-location sync once per execution.
 */
package com.rennotix.techniciantracker.features.locationshare.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.SyncSharedLocationUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/** Uploads the fixes stored while sharing; a failed upload is retried by WorkManager. */
@HiltWorker
class LocationShareWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val syncSharedLocationUseCase: SyncSharedLocationUseCase
) : CoroutineWorker(context, params) {

    /**
     * Result here is WorkManager's result; the use case's Kotlin Result only supplies isSuccess.
     * retry() makes WorkManager reschedule with its backoff policy. An empty store reports
     * success, so nothing is retried then.
     */
    override suspend fun doWork(): Result =
        if (syncSharedLocationUseCase().isSuccess) Result.success() else Result.retry()
}
