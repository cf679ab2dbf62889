/*
 * Builds one day's attendance as a flow that shows stored data first, then refreshes it from the
 * network and reports the local row tagged with the fetch outcome. It emits Loading with no data,
 * then Loading with the first stored value, and then calls the API. A successful body is written
 * into the DAO before the local query is wrapped as Success, while each failure branch records its
 * message and wraps the same query as Error. With liveObserve set, the local query is collected
 * through ErrorResourceCollector before observeFlow is emitted.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.data.remote.dto.SuccessResponse
import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.attendance.domain.dto.AttendanceDto
import com.rennotix.techniciantracker.features.attendance.domain.entity.AttendanceEntity
import com.rennotix.techniciantracker.features.attendance.domain.entity.toModel
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

internal fun AttendanceRepositoryImpl.attendanceByDateFlow(
    liveObserve:Boolean, date: String
): Flow<Resource<Attendance>> = flow {
    // This first emission carries no data, so it arrives before the database has been read.
    emit(Resource.Loading(data = null))

    // Only the current stored value is taken here, because first() cancels the query after its
    // first element.
    val localAttendance = attendanceModelFlow(
        attendanceDao.getAttendanceByDate(date)
    ).first()

    emit(Resource.Loading(data = localAttendance))

    // Stays null and false on success, so the live collector below wraps values as Success.
    var errorMsg: String? = null
    var hasError = false

    // The request takes no date argument, yet every branch reads back the row stored for the given
    // date.
    val observeFlow = when (val response = attendanceApi.getTodayAttendance()) {
        is NetworkResponse.Success -> {
            val remoteAttendance = (response.body as SuccessResponse<AttendanceDto?>).data
            // A null data field writes nothing, so the query keeps returning whatever row was
            // already stored.
            remoteAttendance?.let {
                attendanceDao.insertAll(listOf(it.toEntity()))
            }
            attendanceModelFlow(
                attendanceDao.getAttendanceByDate(date)
            ).map { Resource.Success(it) }
        }

        is NetworkResponse.ServerError -> {
            // A null body gives a null message; hasError still marks the failure.
            val nestedError = response.body?.message
            errorMsg = nestedError
            hasError = true

            attendanceModelFlow(
                attendanceDao.getAttendanceByDate(date)
            ).map { Resource.Error(nestedError, it) }
        }

        is NetworkResponse.NetworkError -> {
            val nestedError = response.error.message
            errorMsg = nestedError
            hasError = true

            attendanceModelFlow(
                attendanceDao.getAttendanceByDate(date)
            ).map { Resource.Error(nestedError, it) }
        }

        is NetworkResponse.UnknownError -> {
            val nestedError = response.error.message
            errorMsg = nestedError
            hasError = true

            attendanceModelFlow(
                attendanceDao.getAttendanceByDate(date)
            ).map { Resource.Error(nestedError, it) }
        }
    }

    // Keeps re-emitting local changes, tagged with the fetch error if there was one
    if (liveObserve){
        // distinctUntilChanged drops a model equal to the one before it, so an unchanged row is
        // not emitted again.
        attendanceModelFlow(attendanceDao.getAttendanceByDate(date))
            .distinctUntilChanged()
            .collect(ErrorResourceCollector(this, errorMsg, hasError))
    }

    // This is reached once the live collection above returns, or at once when liveObserve is
    // false.
    emitAll(observeFlow)
}

/** Each stored row as an Attendance; null while there is none. */
internal fun attendanceModelFlow(entities: Flow<AttendanceEntity?>): Flow<Attendance?> = entities.map { it?.toModel() }
