package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Wraps each value as success, or as error when the refresh failed, with its message if any. */
class TaskDetailsLiveCollector(
    private val errorMsg: Ref.ObjectRef<String?>,
    private val downstream: FlowCollector<Resource<TaskDetails>>,
    private val hasError: Boolean
) : FlowCollector<TaskDetails?> {
    override suspend fun emit(value: TaskDetails?) {
        // The message is read on every emit, so a later change to the shared Ref affects later
        // values.
        if (!hasError) downstream.emit(Resource.Success(value))
        else downstream.emit(Resource.Error(errorMsg.element, value))
    }
}
