/*
 * Retrofit endpoint that sends the terminal code and listener as query parameters and returns the
 * raw, unparsed response body.
 */
package com.rennotix.techniciantracker.features.task.data

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Provides data for TDS
 */
interface TDSApi {

    @GET("data-filter.php")
    suspend fun getTerminalData(
        @Query("TerminalCode") bst: String,
        @Query("Listener") listener: String,
    ): Response<ResponseBody>
}
