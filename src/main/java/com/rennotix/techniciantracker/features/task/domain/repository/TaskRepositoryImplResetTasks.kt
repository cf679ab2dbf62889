/*
 * Passes tasks to taskDao.resetAndStoreData; emitTaskList runs it alongside the other resets.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.features.task.domain.entity.TaskEntity

internal suspend fun TaskRepositoryImpl.resetTasks(tasks: List<TaskEntity>) {
    taskDao.resetAndStoreData(tasks)
}
