/*
 * Declares the task data operations callers depend on: the task list, one task's details, the
 * lookup lists used when editing a task, a task update and a terminal lookup. Most calls return a
 * Flow, and several of those wrap values in Resource. The BRTA lists return plain lists instead.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.BRTAArea
import com.rennotix.techniciantracker.features.task.domain.model.BRTAClass
import com.rennotix.techniciantracker.features.task.domain.model.BST
import com.rennotix.techniciantracker.features.task.domain.model.CarrierType
import com.rennotix.techniciantracker.features.task.domain.model.Priority
import com.rennotix.techniciantracker.features.task.domain.model.Status
import com.rennotix.techniciantracker.features.task.domain.model.Task
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import com.rennotix.techniciantracker.features.task.domain.model.Terminal

import kotlinx.coroutines.flow.Flow

import okhttp3.MultipartBody

interface TaskRepository {
    fun getTaskList(): Flow<Resource<List<Task>>>

    /**
     * Callers that leave out liveObserve get true.
     */
    fun getTaskDetailsById(id: Long, liveObserve: Boolean = true): Flow<Resource<TaskDetails>>
    fun getTaskStatusList(): Flow<List<Status>>

    fun getTaskPriorityList(): Flow<List<Priority>>

    /**
     * Returns directly rather than through a Flow, so it can be read without collecting.
     */
    fun getBRTAAreaList(): List<BRTAArea>

    fun getBRTAClassList(): List<BRTAClass>

    /**
     * The caller builds the whole multipart body. Success or failure comes back as a Result, and
     * the call must run inside a coroutine.
     */
    suspend fun updateTask(body: MultipartBody, taskId: Long): Result<Unit>

    fun getBSTList(): Flow<Resource<List<BST>>>

    fun getCarrierTypeList(): Flow<Resource<List<CarrierType>>>

    /**
     * Both keys are raw strings and are passed through unchanged. The lookup yields a single
     * Terminal, not a list.
     */
    fun getTerminalResponseFromTDS(bst: String, tds: String): Flow<Resource<Terminal>>
}
