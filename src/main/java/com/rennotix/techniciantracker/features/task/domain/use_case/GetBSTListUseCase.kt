/*
 * Passes the repository's BST list stream through unchanged as an injectable callable, so callers
 * collect the Flow and handle each Resource's loading, success or error state.
 */
package com.rennotix.techniciantracker.features.task.domain.use_case

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.BST
import com.rennotix.techniciantracker.features.task.domain.repository.TaskRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetBSTListUseCase @Inject constructor(
    private val taskRepository: TaskRepository
) {
    operator fun invoke(): Flow<Resource<List<BST>>> = taskRepository.getBSTList()
}
