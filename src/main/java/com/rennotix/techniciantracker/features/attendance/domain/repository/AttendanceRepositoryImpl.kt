package com.rennotix.techniciantracker.features.attendance.domain.repository

import com.rennotix.techniciantracker.core.data.remote.dto.ErrorResponse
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

@Singleton
class AttendanceRepositoryImpl @Inject constructor(
    private val attendanceApi: AttendanceApi,
    private val attendanceDao: AttendanceDao
) : AttendanceRepository {

    /**
     * Every collection refreshes from the server because shouldFetch always returns true. Callers
     * then see the saved row through the DAO query. Response data must be non-null here, or the !!
     * throws.
     */
    override fun getAttendanceByDate(date: String) = networkBoundResource(
        query = { attendanceDao.findByDate(date).map { it?.toModel() } },
        fetch = { attendanceApi.getAttendanceByDate(date) },
        saveFetchResult = { attendanceDao.insert(it.data!!.toEntity()) },
        shouldFetch = { true },
    ).flowOn(Dispatchers.IO)

    /**
     * A null list from the DAO stays null instead of becoming an empty list.
     */
    override fun getAttendances(monthYear: String) = networkBoundResource(
        query = { attendanceDao.findAll(monthYear).map { list -> list?.map { it.toModel() } } },
        fetch = { attendanceApi.getAttendances(monthYear) },
        saveFetchResult = { response -> response.data!!.forEach { attendanceDao.insert(it.toEntity()) } },
        shouldFetch = { false },
    ).flowOn(Dispatchers.IO)

    /**
     * Hits the check in and check out api and stores the returned attendance locally
     */
    override fun checkIn(map: HashMap<String, Any?>) = flow {
        // Loading is emitted before the request so collectors can show progress while the call is
        // in flight.
        emit(Resource.Loading())
        when (val response = attendanceApi.checkIn(map)) {
            is NetworkResponse.Success<*> -> {
                // A success body may carry null data. Then nothing is stored and Success holds
                // null.
                val attendance = (response.body as SuccessResponse).data as AttendanceDto?
                if (attendance != null) {
                    attendanceDao.insert(attendance.toEntity())
                }
                emit(Resource.Success(attendance?.toModel()))
            }

            is NetworkResponse.ServerError -> {
                // The error body may be absent, which leaves the Error message null.
                val errorResponse = response.body as ErrorResponse?
                emit(Resource.Error(errorResponse?.message))
            }

            is NetworkResponse.UnknownError -> emit(Resource.Error(response.error.message))

            is NetworkResponse.NetworkError -> emit(Resource.Error(response.error.message))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Same sequence as checkIn. id goes to the API as given, null included.
     */
    override fun checkOut(map: HashMap<String, Any?>, id: Int?) = flow {
        emit(Resource.Loading())
        when (val response = attendanceApi.checkOut(map, id)) {
            is NetworkResponse.Success<*> -> {
                val attendance = (response.body as SuccessResponse).data as AttendanceDto?
                if (attendance != null) {
                    attendanceDao.insert(attendance.toEntity())
                }
                emit(Resource.Success(attendance?.toModel()))
            }

            is NetworkResponse.ServerError -> {
                val errorResponse = response.body as ErrorResponse?
                emit(Resource.Error(errorResponse?.message))
            }

            is NetworkResponse.UnknownError -> emit(Resource.Error(response.error.message))

            is NetworkResponse.NetworkError -> emit(Resource.Error(response.error.message))
        }
    }.flowOn(Dispatchers.IO)
}
