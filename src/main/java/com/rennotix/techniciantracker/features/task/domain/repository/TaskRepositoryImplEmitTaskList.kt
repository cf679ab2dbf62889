/*
 * Streams the task list as Resource values. It first emits an empty loading state, then a loading
 * state holding the cached rows, and then calls the task API. On success it rewrites the stored
 * categories, statuses, priorities and tasks before reading the database again. On any failure it
 * keeps the cache and tags the rows with the error message. Every list emitted comes from taskDao,
 * so the local database is what callers see.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.dto.toEntity
import com.rennotix.techniciantracker.features.task.domain.model.Task
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

internal fun TaskRepositoryImpl.emitTaskList(
    liveObserve: Boolean
): Flow<Resource<List<Task>>> = flow {
    emit(Resource.Loading(null))

    // first() takes one snapshot of the cache, so callers get data before the network call
    // returns.
    val cachedTasks = taskDao.queryAll().toTaskListFlow().first()
    emit(Resource.Loading(cachedTasks))

    var errorMessage: String? = null
    var hasError = false

    // The failure and its message are kept so the live branch can tag every later emission with
    // them, a null message included.
    val resultFlow: Flow<Resource<List<Task>>> = when (val response = taskApi.getTaskList()) {
        is NetworkResponse.Success -> {
            // A null data body skips every reset, so the stored rows are emitted unchanged as
            // Success.
            response.body.data?.let { taskDtos ->
                val tasks = taskDtos.map { it.toEntity() }
                // Tasks lacking a category, status or priority add nothing to that list. Shared
                // values are not merged: three tasks with one category give three entries.
                val categories = taskDtos.mapNotNull { it.category?.toEntity() }
                val statuses = taskDtos.mapNotNull { it.status?.toEntity() }
                val priorities = taskDtos.mapNotNull { it.priority?.toEntity() }
                // coroutineScope returns only after all four resets finish, and if one throws, the
                // others are cancelled and the error propagates.
                coroutineScope {
                    listOf(
                        async { resetCategories(categories) },
                        async { resetStatuses(statuses) },
                        async { resetPriorities(priorities) },
                        async { resetTasks(tasks) }
                    )
                }.awaitAll()
            }
            // Reading after the resets makes this stream reflect the freshly stored rows.
            taskDao.queryAll().toTaskListFlow().map { Resource.Success(it) }
        }

        is NetworkResponse.ServerError -> {
            // A missing error body leaves the message null.
            val message = response.body?.message
            errorMessage = message
            hasError = true
            taskDao.queryAll().toTaskListFlow().map { Resource.Error(message, it) }
        }

        is NetworkResponse.NetworkError -> {
            val message = response.error.message
            errorMessage = message
            hasError = true
            taskDao.queryAll().toTaskListFlow().map { Resource.Error(message, it) }
        }

        is NetworkResponse.UnknownError -> {
            val message = response.error.message
            errorMessage = message
            hasError = true
            taskDao.queryAll().toTaskListFlow().map { Resource.Error(message, it) }
        }
    }

    if (liveObserve) {
        // distinctUntilChanged drops repeated identical lists that the database stream re-emits.
        taskDao.queryAll().toTaskListFlow()
            .distinctUntilChanged()
            .collect { result ->
                if (!hasError) {
                    emit(Resource.Success(result))
                } else {
                    emit(Resource.Error(errorMessage, result))
                }
            }
    }

    // When liveObserve is false, only this mapped stream follows the cached loading emission.
    emitAll(resultFlow)
}
