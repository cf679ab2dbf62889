package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.entity.TaskDetailsEntity
import com.rennotix.techniciantracker.features.task.domain.entity.toTaskDetails
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The stored row as TaskDetails; null while no task has the id. */
class TaskDetailsDbFlow(private val database: Flow<TaskDetailsEntity?>) : Flow<TaskDetails?> {
    override suspend fun collect(collector: FlowCollector<TaskDetails?>) =
        database.collect { collector.emit(it?.toTaskDetails()) }
}

/** Each stored value as Success. */
class TaskDetailsFromDatabase(private val database: Flow<TaskDetails?>) : Flow<Resource<TaskDetails>> {
    override suspend fun collect(collector: FlowCollector<Resource<TaskDetails>>) =
        database.collect { collector.emit(Resource.Success(it)) }
}

/** Each stored value as Error with the server's message. */
class TaskDetailsServerErrorFlow(database: Flow<TaskDetails?>, message: String?) :
    Flow<Resource<TaskDetails>> by TaskDetailsErrorFlow(database, message)

/** Each stored value as Error with the network failure's message. */
class TaskDetailsNetworkErrorFlow(database: Flow<TaskDetails?>, message: String?) :
    Flow<Resource<TaskDetails>> by TaskDetailsErrorFlow(database, message)
