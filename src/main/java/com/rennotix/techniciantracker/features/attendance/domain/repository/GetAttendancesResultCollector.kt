/*
 * Turns attendance lists into Success or Error results based on a shared, mutable message that is
 * checked again for every emitted list.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class GetAttendancesResultCollector(private val errorMsg:Ref.ObjectRef<String?>,private val flow:FlowCollector<Resource<List<Attendance>>>):FlowCollector<List<Attendance>> {
    override suspend fun emit(value: List<Attendance>) {
        // A recorded error message turns the cached data into an error result
        if (errorMsg.element == null) {
            flow.emit(Resource.Success(value))
        } else {
            // The message is read when each list arrives, so setting it later affects only later
            // lists, and the list is still passed on with the error.
            flow.emit(Resource.Error(errorMsg.element, value))

        }
    }
}
