package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.features.task.domain.entity.CategoryEntity
import com.rennotix.techniciantracker.features.task.domain.entity.PriorityEntity
import com.rennotix.techniciantracker.features.task.domain.entity.StatusEntity
import com.rennotix.techniciantracker.features.task.domain.entity.TaskEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

// Starts storing categories, statuses, priorities and tasks concurrently.
internal fun CoroutineScope.getTaskListDeferreds(
    taskRepositoryImpl: TaskRepositoryImpl,
    categories: MutableList<CategoryEntity>,
    statuses: MutableList<StatusEntity>,
    priorities: MutableList<PriorityEntity>,
    tasks: MutableList<TaskEntity>,
): List<Deferred<Unit>> = listOf(
    async { taskRepositoryImpl.resetCategories(categories) },
    async { taskRepositoryImpl.resetStatuses(statuses) },
    async { taskRepositoryImpl.resetPriorities(priorities) },
    async { taskRepositoryImpl.resetTasks(tasks) }
)
