/*
 * Keeps attendance records in step between the remote attendance API and the local DAO. Reads come
 * from the DAO after a server fetch has saved its result: the monthly list uses
 * networkBoundResource, and the daily read uses a date flow helper. Check-in and check-out call
 * the API, save any returned record to the DAO, and emit Loading followed by one Success or Error.
 * Every public flow runs on Dispatchers.IO, and the DAO's stored rows are the state shared by
 * reads and writes.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.data.remote.dto.SuccessResponse
import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.core.util.networkBoundResource
import com.rennotix.techniciantracker.features.attendance.data.AttendanceApi
import com.rennotix.techniciantracker.features.attendance.data.AttendanceDao
import com.rennotix.techniciantracker.features.attendance.domain.dto.AttendanceDto
import com.rennotix.techniciantracker.features.attendance.domain.entity.toModel
import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Annotated as a singleton, so one instance with one API and DAO is shared by every caller
 * injected from the same component.
 */
@Singleton
class AttendanceRepositoryImpl @Inject constructor(
    internal val attendanceApi: AttendanceApi,
    internal val attendanceDao: AttendanceDao
) : AttendanceRepository {

    /**
     * Every collection refreshes today's record from the server. Callers then see the saved row
     * through the DAO query; before check-in the server sends no record and the row stays null.
     */
    override fun getAttendanceByDate(date: String) = attendanceByDateFlow(liveObserve = false, date = date)
        .flowOn(Dispatchers.IO)

    /**
     * The month's list from the server is stored, then read back from the DAO.
     */
    override fun getAttendances(monthYear: String) = networkBoundResource(
        // The DAO compares dates, so "MM-yyyy" goes to it as "yyyy-MM-01".
        query = { attendanceDao.getAttendanceByMonthYear(monthYear.split("-").let { "${it[1]}-${it[0]}-01" }).map { list -> list.map { it.toModel() } } },
        fetch = { attendanceApi.getAttendances(monthYear) },
        saveFetchResult = { response -> attendanceDao.insertAll(response.map { it.toEntity() }) },
        shouldFetch = { true },
    ).flowOn(Dispatchers.IO)

    /**
     * Hits the check in and check out api and stores the returned attendance locally
     */
    override fun checkIn(map: HashMap<String, Any>): Flow<Resource<Attendance>> = flow {
        // Loading is emitted before the network call suspends, so collectors can show progress
        // straight away.
        emit(Resource.Loading())
        // Each of the four response branches emits exactly one value, so a collector receives two
        // emissions: Loading, then Success or Error.
        when (val response = attendanceApi.checkIn(map)) {
            is NetworkResponse.Success<*> -> {
                // The body is cast to SuccessResponse and its data to a nullable AttendanceDto, so
                // a response with no data yields null here.
                val attendance = (response.body as SuccessResponse<*>).data as AttendanceDto?
                if (attendance != null) {
                    // The row is saved before Success is emitted, so DAO-backed readers can see
                    // the new record by the time this flow reports success.
                    attendanceDao.insert(attendance.toEntity())
                }
                // Success can carry a null model when the server returned no attendance data.
                emit(Resource.Success(attendance?.toModel()))
            }

            is NetworkResponse.ServerError -> {
                // If the error body is null, the emitted Error has a null message.
                emit(Resource.Error(response.body?.message))
            }

            is NetworkResponse.UnknownError -> emit(Resource.Error(response.error.message))

            is NetworkResponse.NetworkError -> emit(Resource.Error(response.error.message))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Works like checkIn, except that the id, which may be null, is passed to the API unchanged.
     */
    override fun checkOut(map: HashMap<String, Any>, id: Int?): Flow<Resource<Attendance>> = flow {
        emit(Resource.Loading())
        when (val response = attendanceApi.checkOut(map, id)) {
            is NetworkResponse.Success<*> -> {
                val attendance = (response.body as SuccessResponse<*>).data as AttendanceDto?
                if (attendance != null) {
                    // Saves the single record through insertAll by wrapping it in a one-element
                    // list.
                    attendanceDao.insertAll(listOf(attendance.toEntity()))
                }
                emit(Resource.Success(attendance?.toModel()))
            }

            is NetworkResponse.ServerError -> {
                emit(Resource.Error(response.body?.message))
            }

            is NetworkResponse.UnknownError -> emit(Resource.Error(response.error.message))

            is NetworkResponse.NetworkError -> emit(Resource.Error(response.error.message))
        }
    }.flowOn(Dispatchers.IO)
}
