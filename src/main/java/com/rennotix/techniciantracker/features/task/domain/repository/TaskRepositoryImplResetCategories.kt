/*
 * Passes categories to categoryDao.resetAndStoreData; emitTaskList runs it alongside the other
 * resets.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.features.task.domain.entity.CategoryEntity

internal suspend fun TaskRepositoryImpl.resetCategories(categories: List<CategoryEntity>) {
    categoryDao.resetAndStoreData(categories)
}
