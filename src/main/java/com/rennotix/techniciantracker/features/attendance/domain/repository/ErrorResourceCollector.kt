package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/** Wraps each value as a success, or as an error when the fetch failed, with its message if any. */
class ErrorResourceCollector<T>(
    private val collector: FlowCollector<Resource<T>>,
    private val message: String?,
    private val hasError: Boolean
) : FlowCollector<T?> {

    /**
     * The outcome is fixed for this collector's lifetime, so every value gets the same one.
     */
    override suspend fun emit(value: T?) {
        if (!hasError) {
            collector.emit(Resource.Success(value))
        } else {
            collector.emit(Resource.Error(message, value))
        }
    }
}
