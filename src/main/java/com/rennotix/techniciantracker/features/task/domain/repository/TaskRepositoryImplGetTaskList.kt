package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.features.task.domain.entity.CategoryEntity
import com.rennotix.techniciantracker.features.task.domain.entity.PriorityEntity
import com.rennotix.techniciantracker.features.task.domain.entity.StatusEntity
import com.rennotix.techniciantracker.features.task.domain.entity.TaskEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

// Starts loading categories, statuses, priorities and tasks concurrently.
internal fun CoroutineScope.getTaskListDeferreds(
    taskRepositoryImpl: TaskRepositoryImpl,
    categories: MutableList<CategoryEntity>,
    statuses: MutableList<StatusEntity>,
    priorities: MutableList<PriorityEntity>,
    tasks: MutableList<TaskEntity>,
): List<Deferred<Unit>> = listOf(
    async { taskRepositoryImpl.loadCategories(categories) },
    async { taskRepositoryImpl.loadStatuses(statuses) },
    async { taskRepositoryImpl.loadPriorities(priorities) },
    async { taskRepositoryImpl.loadTasks(tasks) }
)
