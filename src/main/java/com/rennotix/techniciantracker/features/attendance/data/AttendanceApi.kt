/*
 * Declares the Retrofit endpoints for a technician's attendance: today's record, one month's list,
 * a check-in that creates a record and a check-out that updates it. Each call suspends and returns
 * a NetworkResponse holding either the SuccessResponse-wrapped DTO or an ErrorResponse, so callers
 * branch on the result rather than catch HTTP errors.
 */
package com.rennotix.techniciantracker.features.attendance.data

import com.rennotix.techniciantracker.core.data.remote.dto.ErrorResponse
import com.rennotix.techniciantracker.core.data.remote.dto.SuccessResponse
import com.rennotix.techniciantracker.features.attendance.domain.dto.AttendanceDto
import com.haroldadmin.cnradapter.NetworkResponse

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface AttendanceApi {
    /**
     * The today=1 filter is fixed in the path, so this call takes no arguments and expects one
     * record, not a list.
     */
    @GET("technician/attendances?today=1")
    suspend fun getTodayAttendance(): NetworkResponse<SuccessResponse<AttendanceDto>, ErrorResponse>

    @GET("technician/attendances")
    suspend fun getAttendances(@Query("month") monthYear: String): NetworkResponse<SuccessResponse<List<AttendanceDto>>, ErrorResponse>

    @FormUrlEncoded
    @POST("technician/attendances")
    suspend fun checkIn(@FieldMap map: HashMap<String, Any>): NetworkResponse<SuccessResponse<AttendanceDto>, ErrorResponse>

    /**
     * Updates the record that checkIn created, by its id. The id must be non-null, because
     * Retrofit rejects a null path value.
     */
    @FormUrlEncoded
    @PUT("technician/attendances/{id}")
    suspend fun checkOut(@FieldMap map: HashMap<String, Any>, @Path("id") id: Int?): NetworkResponse<SuccessResponse<AttendanceDto>, ErrorResponse>
}
