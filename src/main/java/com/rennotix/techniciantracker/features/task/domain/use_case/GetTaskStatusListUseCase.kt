/*
 * Passes the repository's task status list Flow straight through, with no sorting or filtering, so
 * statuses arrive in the order the repository emits them.
 */
package com.rennotix.techniciantracker.features.task.domain.use_case

import com.rennotix.techniciantracker.features.task.domain.model.Status
import com.rennotix.techniciantracker.features.task.domain.repository.TaskRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetTaskStatusListUseCase @Inject constructor(
    private val taskRepository: TaskRepository
) {
    operator fun invoke(): Flow<List<Status>> = taskRepository.getTaskStatusList()
}
