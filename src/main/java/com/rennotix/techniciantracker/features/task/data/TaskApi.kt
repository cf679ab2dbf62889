/*
 * Retrofit declarations for the technician task endpoints: the task list, one task by id, step and
 * status updates, and the bst and carrier type select lists. Each call returns a NetworkResponse,
 * which holds either the SuccessResponse body or an error variant carrying ErrorResponse. Callers
 * therefore branch on the result rather than catch exceptions.
 */
package com.rennotix.techniciantracker.features.task.data

import com.rennotix.techniciantracker.core.data.remote.dto.ErrorResponse
import com.rennotix.techniciantracker.core.data.remote.dto.SuccessResponse
import com.rennotix.techniciantracker.features.task.domain.dto.BSTDto
import com.rennotix.techniciantracker.features.task.domain.dto.CarrierTypeDto
import com.rennotix.techniciantracker.features.task.domain.dto.TaskDto
import com.haroldadmin.cnradapter.NetworkResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Provides data related to task
 */
interface TaskApi {

    @GET("technician/tasks")
    suspend fun getTaskList(): NetworkResponse<SuccessResponse<List<TaskDto>>, ErrorResponse>

    /**
     * Posts to the same path that getTaskDetailsById reads. The body is a raw RequestBody, so the
     * caller must build both its content and its media type.
     */
    @POST("technician/tasks/{id}")
    suspend fun updateTaskStep(
        @Path("id") id: Long,
        @Body body: RequestBody,
    ): NetworkResponse<SuccessResponse<Unit>, ErrorResponse>

    @GET("technician/tasks/{id}")
    suspend fun getTaskDetailsById(
        @Path("id") id: Long
    ): NetworkResponse<SuccessResponse<TaskDto>, ErrorResponse>

    /**
     * Sends the status as a PUT on that same path, with each map entry encoded as one form field.
     */
    @FormUrlEncoded
    @PUT("technician/tasks/{id}")
    suspend fun updateTaskStatus(
        @Path("id") id: Long,
        @FieldMap body: Map<String, String>,
    ): NetworkResponse<SuccessResponse<Unit>, ErrorResponse>

    @GET("terminals/bst-select")
    suspend fun getBstList(
    ): NetworkResponse<SuccessResponse<List<BSTDto>>, ErrorResponse>

    @GET("carrier_types/select")
    suspend fun getCarrierTypeList(
    ): NetworkResponse<SuccessResponse<List<CarrierTypeDto>>, ErrorResponse>
}
