/*
 * Passes priorities to priorityDao.resetAndStoreData; emitTaskList runs it alongside the other
 * resets.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.features.task.domain.entity.PriorityEntity

internal suspend fun TaskRepositoryImpl.resetPriorities(priorities: List<PriorityEntity>) {
    priorityDao.resetAndStoreData(priorities)
}
