/*
 * Wraps the repository's BRTA area lookup in an injectable callable use case that returns the list
 * directly, without a Flow or Resource wrapper.
 */
package com.rennotix.techniciantracker.features.task.domain.use_case

import com.rennotix.techniciantracker.features.task.domain.model.BRTAArea
import com.rennotix.techniciantracker.features.task.domain.repository.TaskRepository
import javax.inject.Inject

class GetBRTAAreaListUseCase @Inject constructor(
    private val taskRepository: TaskRepository
) {
    operator fun invoke(): List<BRTAArea> = taskRepository.getBRTAAreaList()
}
