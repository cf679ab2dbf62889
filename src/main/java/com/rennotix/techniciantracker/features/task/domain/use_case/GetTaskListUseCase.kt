/*
 * Streams the repository's task list and narrows each emission by an optional priority, status and
 * text query, then sorts it by dateTime. Each Resource state is rebuilt around the filtered data,
 * so Loading and Error emissions carry filtered data as well. Filtering runs on the IO dispatcher
 * inside the map.
 */
package com.rennotix.techniciantracker.features.task.domain.use_case

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.Priority
import com.rennotix.techniciantracker.features.task.domain.model.Status
import com.rennotix.techniciantracker.features.task.domain.model.Task
import com.rennotix.techniciantracker.features.task.domain.repository.TaskRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetTaskListUseCase @Inject constructor(
    private val taskRepository: TaskRepository
) {
    operator fun invoke(
        priority: Priority? = null,
        status: Status? = null,
        query: String = ""
    ): Flow<Resource<List<Task>>> = taskRepository.getTaskList().map { result ->
        val newData = result.data?.let {
            filterList(it, priority, status, query)
        }
        // Error keeps its original message, and a null data list stays null in every state.
        when (result) {
            is Resource.Success -> Resource.Success(newData)
            is Resource.Loading -> Resource.Loading(newData)
            is Resource.Error -> Resource.Error(result.message, newData)
        }
    }

    private suspend fun filterList(
        tasks: List<Task>?,
        priority: Priority?,
        status: Status?,
        query: String
    ): List<Task>? = withContext(Dispatchers.IO) {
        // The priority and status filter runs first and the query filter second, and in both query
        // branches the remaining tasks are sorted by ascending dateTime.
        tasks?.filter {
            when {
                // When both filters are set, a task must match both ids, and a null filter matches
                // every task.
                priority != null && status != null -> it.priorityId == priority.id && it.statusId == status.id
                priority != null -> it.priorityId == priority.id
                status != null -> it.statusId == status.id
                else -> true
            }
        }?.let { filteredList ->
            (if (query.isEmpty()) filteredList
            else {
                val lowerCaseQuery = query.lowercase()

                // Null fields count as no match rather than failing.
                fun String?.filterQuery() =
                    this?.lowercase()?.contains(lowerCaseQuery) == true

                filteredList.filter {
                    // A task matches if any text field or its id contains the query, ignoring
                    // case; for example, the query "12" matches task id 112.
                    it.title.filterQuery() ||
                            it.description.filterQuery() ||
                            it.categoryName.filterQuery() ||
                            it.priorityName.filterQuery() ||
                            it.statusName.filterQuery() ||
                            it.id.toString().lowercase().contains(lowerCaseQuery)
                }
            }).sortedBy { it.dateTime }
        }
    }
}
