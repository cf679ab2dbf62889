/*
 * Forwards a terminal lookup by bst and tds to the repository and returns its Flow of Resource
 * results unchanged.
 */
package com.rennotix.techniciantracker.features.task.domain.use_case

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.Terminal
import com.rennotix.techniciantracker.features.task.domain.repository.TaskRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetTerminalDataByBSTUseCase @Inject constructor(
    private val taskRepository: TaskRepository
) {
    /**
     * Arguments are passed in the same order, bst then tds, and the returned Flow carries whatever
     * Resource states the repository emits.
     */
    operator fun invoke(
        bst: String,
        tds: String
    ): Flow<Resource<Terminal>> {
        return taskRepository.getTerminalResponseFromTDS(
bst, tds
        )
    }
}
