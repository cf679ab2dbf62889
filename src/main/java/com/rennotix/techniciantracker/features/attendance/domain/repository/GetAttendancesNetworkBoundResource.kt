/*
 * Builds a flow of one month's attendances: Loading with no data, then Loading with the cached
 * rows, then results tied to a network request. Every network outcome ends in a flow over the DAO
 * query, so Success and Error both carry locally stored rows. A successful response is written to
 * the DAO before that query runs. When liveObserve is set, the DAO query is collected with the
 * recorded message and error flag before the outcome flow is emitted.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.attendance.domain.entity.toModel
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * requestMonthYear is sent to the API as given, while monthYear only selects the cached rows.
 */
internal fun AttendanceRepositoryImpl.getAttendancesNetworkBoundResource(
    liveObserve: Boolean,
    monthYear: String,
    requestMonthYear: String
): Flow<Resource<List<Attendance>>> = flow {

    // This goes out before any database or network work.
    emit(Resource.Loading(null))

    // Each call builds a new query. monthYear must contain "-" or parts[1] throws; for example,
    // "03-2024" becomes the date "2024-03-01".
    val queryMonthAttendances = {
        // The input is "month-year"; the DAO compares it as the date "year-month-01"
        val parts = monthYear.split("-")
        attendanceDao.getAttendanceByMonthYear(parts[1] + "-" + parts[0] + "-01")
            .map { entities -> entities.map { it.toModel() } }
    }

    val cachedDataBefore = queryMonthAttendances().first()

    // These stay null and false on success. They are set before the live collection below so that
    // its emissions carry the outcome.
    var lastLoadedMessage: String? = null
    var hasError = false
    emit(Resource.Loading(cachedDataBefore))

    val finalResultFlow = when (val networkResponse = attendanceApi.getAttendances(requestMonthYear)) {
        is NetworkResponse.Success -> {
            val freshData = networkResponse.body.data
            if (freshData != null) {
                // If data is null, the insert is skipped and Success shows only what was already
                // cached.
                attendanceDao.insertAll(freshData.map { it.toEntity() })
            }
            queryMonthAttendances().map { Resource.Success(it) }
        }
        is NetworkResponse.ServerError -> {
            // A missing error body gives a null message.
            val msg = networkResponse.body?.message
            lastLoadedMessage = msg
            hasError = true
            queryMonthAttendances().map { Resource.Error(msg, it) }
        }
        is NetworkResponse.NetworkError -> {
            val msg = networkResponse.error.message
            lastLoadedMessage = msg
            hasError = true
            queryMonthAttendances().map { Resource.Error(msg, it) }
        }
        is NetworkResponse.UnknownError -> {
            val msg = networkResponse.error.message
            lastLoadedMessage = msg
            hasError = true
            queryMonthAttendances().map { Resource.Error(msg, it) }
        }
    }

    if (liveObserve)
        queryMonthAttendances()
        .distinctUntilChanged()
        .collect(ErrorResourceCollector(this, lastLoadedMessage, hasError))

    // Each item from the DAO query re-emits as the outcome resource.
    this.emitAll(finalResultFlow)

}
