/*
 * Updates a task by sending a multipart form with an optional status, step, note and image
 * attachment, always tagged with the last shared location. Progress comes back as a Flow of
 * Resource: Loading first, then either the freshly read task details or an Error. If no shared
 * location is available, nothing is sent.
 */
package com.rennotix.techniciantracker.features.task.domain.use_case

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.locationshare.util.LocationShareUtil
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import com.rennotix.techniciantracker.features.task.domain.repository.TaskRepository
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import logcat.logcat
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UpdateTaskByIdUseCase @Inject constructor(
    val taskRepository: TaskRepository
) {

    operator fun invoke(
        taskId: Long,
        stepId: Long? = null,
        statusId: Long?,
        note: String?,
        attachment: String?,
    ): Flow<Resource<TaskDetails>> = flow {
        // Loading is emitted before the location check, so even the missing-location error comes
        // after a Loading.
        emit(Resource.Loading())
        val requestBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

        // Location
        val coordinate = LocationShareUtil.lastSharedLocationLatLng() ?: return@flow emit(
            Resource.Error(
                "লোকেশন শেয়ার চালু আছে, লোকেশন পাওয়া যায়নি"
            )
        )

        // A null statusId or stepId leaves that form part out entirely instead of sending an empty
        // value.
        statusId?.let {
            requestBodyBuilder.addFormDataPart("status", it.toString())
            logcat { "Status ID $statusId" }
        }
        requestBodyBuilder.addFormDataPart("latitude", coordinate.latitude.toString())
        requestBodyBuilder.addFormDataPart("longitude", coordinate.longitude.toString())

        stepId?.let { requestBodyBuilder.addFormDataPart("step", it.toString()) }

        // Blank notes such as "  " are dropped, as well as null ones.
        if (!note.isNullOrBlank()) {
            // Note
            requestBodyBuilder.addFormDataPart("note", note)
        }

        // Building the file body and making the update call share this try, so a failure in either
        // becomes an Error emission instead of a thrown exception.
        try {
            // Attachment
            if (attachment != null) {
                val file = File(attachment)
                requestBodyBuilder.addFormDataPart(
                    name = "attachment",
                    filename = file.name,
                    body = file.asRequestBody("image/*".toMediaTypeOrNull())
                )
            }

            val response = taskRepository.updateTask(
                body = requestBodyBuilder.build(),
                taskId = taskId
            )
            // On success, details are re-read with liveObserve = false and every emission is
            // forwarded.
            if (response.isSuccess) {
                emitAll(taskRepository.getTaskDetailsById(taskId, liveObserve = false))
            } else {
                // A failed Result with no exception message yields an Error whose message is null.
                emit(Resource.Error(response.exceptionOrNull()?.message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(e.message))
        }

    }
}
