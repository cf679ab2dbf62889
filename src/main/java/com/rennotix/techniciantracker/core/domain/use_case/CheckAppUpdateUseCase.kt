/*
 * Reports the Play update-availability code as a one-shot Flow. The update-info Task is requested
 * once, when the use case is built. Each invoke attaches fresh listeners to that same Task, so
 * later calls reuse its result. The listeners pass the outcome into a CompletableDeferred, which
 * the flow awaits on the IO dispatcher.
 */
package com.rennotix.techniciantracker.core.domain.use_case

import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logcat.LogPriority
import logcat.logcat

class CheckAppUpdateUseCase @Inject constructor(
    appUpdateManager: AppUpdateManager
) {

    private val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo

    operator fun invoke(): Flow<Int> {
        val deferred = CompletableDeferred<Int>()

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            deferred.complete(appUpdateInfo.updateAvailability())
        }.addOnFailureListener {
            deferred.completeExceptionally(it)
        }

        return flow {
            try {
                emit(deferred.await())
            } catch (e: Exception) {
                // On failure the error is only logged and the flow completes without emitting, so
                // collectors get no value and no exception.
                logcat(priority = LogPriority.DEBUG) { "App Update Error ${e.message}" }
            }
        }.flowOn(Dispatchers.IO)

    }
}
