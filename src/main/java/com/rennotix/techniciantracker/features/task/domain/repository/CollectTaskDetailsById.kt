/*
 * Loads a task's details for the collector in stages: Loading with no data, Loading with the first
 * cached database value for id, then an API refresh by apiId. The API outcome picks a
 * database-backed flow: success stores the returned task and rereads storage, while each failure
 * kind sets hasError and its message and wraps the stored details. With liveObserve, the database
 * is watched first through TaskDetailsLiveCollector.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.dto.TaskDto
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import com.haroldadmin.cnradapter.NetworkResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first

/**
 * Emits the cached details while loading, refreshes them from the API,
 * then emits the stored details with the outcome of the refresh.
 */
suspend fun TaskRepositoryImpl.collectTaskDetailsById(
    collector: FlowCollector<Resource<TaskDetails>>,
    liveObserve: Boolean,
    id: Long,
    apiId: Long
) {
    var errorMessage: String? = null
    var hasError = false
    collector.emit(Resource.Loading(null))
    // Only the first database value is taken here; the same query is reopened later for each
    // outcome.
    val taskFromDb = TaskDetailsDbFlow(taskDao.getTaskDetailsById(id)).first()
    collector.emit(Resource.Loading(taskFromDb))

    val getTaskApiCallResult: Flow<Resource<TaskDetails>> = when(val taskApiCallResult = taskApi.getTaskDetailsById(apiId)) {
        is NetworkResponse.Success -> {
            val taskDto: TaskDto? = taskApiCallResult.body.data
            // A null data field skips the insert, but the database is still read below.
            taskDto?.let {
                insertTask(task = it)
            }

            TaskDetailsFromDatabase(database = TaskDetailsDbFlow(database = taskDao.getTaskDetailsById(id)))
        }

        is NetworkResponse.ServerError -> {
            // A missing body leaves the message null; hasError still marks the failure.
            errorMessage = taskApiCallResult.body?.message
            hasError = true
            TaskDetailsServerErrorFlow(database = TaskDetailsDbFlow(database = taskDao.getTaskDetailsById(id)), message = taskApiCallResult.body?.message)
        }
        is NetworkResponse.NetworkError -> {
            errorMessage = taskApiCallResult.error.message
            hasError = true
            TaskDetailsNetworkErrorFlow(database = TaskDetailsDbFlow(database = taskDao.getTaskDetailsById(id)), message = taskApiCallResult.error.message)
        }

        is NetworkResponse.UnknownError -> {
            errorMessage = taskApiCallResult.error.message
            hasError = true
            TaskDetailsErrorFlow(upstream = TaskDetailsDbFlow(database = taskDao.getTaskDetailsById(id)), message = taskApiCallResult.error.message)
        }
    }

    // The Ref gets errorMessage as set above and hasError is passed by value; repeated equal
    // values are dropped before wrapping.
    if (liveObserve) TaskDetailsDbFlow(database = taskDao.getTaskDetailsById(id)).distinctUntilChanged().collect(TaskDetailsLiveCollector(errorMsg = Ref.ObjectRef<String?>().also { it.element = errorMessage }, downstream = collector, hasError = hasError))

    // Reached only after the live collection above finishes, or at once when liveObserve is false.
    collector.emitAll(getTaskApiCallResult)
}
