package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/** Wraps each value as a success, or as an error when a message is set. */
class ErrorResourceCollector<T>(
    private val collector: FlowCollector<Resource<T>>,
    private val message: String?
) : FlowCollector<T?> {

    /**
     * The message is fixed for this collector's lifetime, so every value gets the same outcome.
     * Null means success.
     */
    override suspend fun emit(value: T?) {
        if (message == null) {
            collector.emit(Resource.Success(value))
        } else {
            collector.emit(Resource.Error(message, value))
        }
    }
}
