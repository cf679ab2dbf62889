package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.task.domain.model.Task

import kotlinx.coroutines.flow.FlowCollector

import kotlin.jvm.internal.Ref

/**
 * Emits Success while no error message has been recorded, otherwise Error carrying the same data.
 */
internal class TaskListMergeCollector(
    private val errorMsg: Ref.ObjectRef<String?>,
    private val collector: FlowCollector<Resource<List<Task>>>
): FlowCollector<List<Task>?> {
    /**
     * errorMsg is read on every emission, so a message set after collection starts turns later
     * values into Error; earlier ones stay Success.
     */
    override suspend fun emit(value: List<Task>?) {
        if (errorMsg.element == null) collector.emit(Resource.Success(data = value))
        else collector.emit(Resource.Error(message = errorMsg.element!!, data = value))
    }
}
