/*
 * Exposes the repository's task priority list as a Flow in which every emitted list is sorted by
 * name.
 */
package com.rennotix.techniciantracker.features.task.domain.use_case

import com.rennotix.techniciantracker.features.task.domain.model.Priority
import com.rennotix.techniciantracker.features.task.domain.repository.TaskRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetTaskPriorityListUseCase @Inject constructor(
    private val taskRepository: TaskRepository
) {
    /**
     * Sorting runs again on each emission, and sortedBy returns a new list, so the repository's
     * own order is left untouched.
     */
    operator fun invoke(): Flow<List<Priority>> =
        taskRepository.getTaskPriorityList().map { priorityList ->
            priorityList.sortedBy { it.name }
        }

}
