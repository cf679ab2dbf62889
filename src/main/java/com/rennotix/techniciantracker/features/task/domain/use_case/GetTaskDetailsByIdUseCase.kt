/*
 * Forwards a task id to the repository and returns its details stream unchanged as an injectable
 * callable; the id is passed on without any check.
 */
package com.rennotix.techniciantracker.features.task.domain.use_case

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import com.rennotix.techniciantracker.features.task.domain.repository.TaskRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetTaskDetailsByIdUseCase @Inject constructor(
    private val taskRepository: TaskRepository
) {
    operator fun invoke(id: Long): Flow<Resource<TaskDetails>> = taskRepository.getTaskDetailsById(id)
}
