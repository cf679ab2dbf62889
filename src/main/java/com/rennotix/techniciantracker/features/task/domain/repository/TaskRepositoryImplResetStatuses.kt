/*
 * Passes statuses to statusDao.resetAndStoreData; emitTaskList runs it alongside the other resets.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.features.task.domain.entity.StatusEntity

internal suspend fun TaskRepositoryImpl.resetStatuses(statuses: List<StatusEntity>) {
    statusDao.resetAndStoreData(statuses)
}
