/*
 * Retrofit service for technician authentication: profile fetch, form-encoded login and logout.
 * Each suspend call returns a NetworkResponse holding either a SuccessResponse payload or an
 * ErrorResponse.
 */
package com.rennotix.techniciantracker.features.auth.data

import com.rennotix.techniciantracker.core.data.remote.dto.ErrorResponse
import com.rennotix.techniciantracker.core.data.remote.dto.SuccessResponse
import com.rennotix.techniciantracker.features.auth.data.dto.BearerToken
import com.rennotix.techniciantracker.features.auth.data.model.User
import com.haroldadmin.cnradapter.NetworkResponse

import java.util.HashMap

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface AuthApi {

    @GET("technician/profile")
    suspend fun getProfile(
    ): NetworkResponse<SuccessResponse<User>, ErrorResponse>

    /**
     * Retrofit requires FormUrlEncoded for FieldMap, so each map entry is sent as its own form
     * field.
     */
    @FormUrlEncoded
    @POST("technician-login")
    suspend fun login(
        @FieldMap map: HashMap<String, String>
    ): NetworkResponse<SuccessResponse<BearerToken>, ErrorResponse>

    /**
     * The wildcard payload means callers can only tell success from failure.
     */
    @POST("logout")
    suspend fun logout(
    ): NetworkResponse<SuccessResponse<*>, ErrorResponse>

}
