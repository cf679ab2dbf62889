/*
 * Builds a flow that emits Loading, reads one snapshot of cached data, and optionally fetches
 * remote data, saving it on success. It then streams the cached query again, wrapping each value
 * as Success, or as Error carrying the fetch failure message. The work upstream of flowOn runs on
 * Dispatchers.IO.
 */
package com.rennotix.techniciantracker.core.util

import com.rennotix.techniciantracker.core.data.remote.dto.ErrorResponse
import com.rennotix.techniciantracker.core.data.remote.dto.SuccessResponse
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

fun <ResultType, RequestType> networkBoundResource(
    query: () -> Flow<ResultType>,
    fetch: suspend () -> NetworkResponse<SuccessResponse<RequestType>, ErrorResponse>,
    saveFetchResult: suspend (RequestType) -> Unit,
    onFetchFailed: (String?) -> Unit = { },
    shouldFetch: (ResultType) -> Boolean = { true },
    liveObserve: Boolean = false
): Flow<Resource<ResultType>> = flow {
    emit(Resource.Loading(null))
    // first() takes a single snapshot, which decides shouldFetch and becomes the Loading payload
    // below.
    val data = query().first()

    val source: Flow<Resource<ResultType>>
    // Stays null when no fetch happens or the fetch succeeds. A failed fetch sets hasError, which
    // the live branch reads, since its message may be null too.
    var errorMsg: String? = null
    var hasError = false
    if (!shouldFetch(data)) {
        // With no fetch, cached values are passed through as Success.
        source = query().map { Resource.Success(it) }
    } else {
        emit(Resource.Loading(data))
        val response = fetch()
        when (response) {
            is NetworkResponse.Success -> {
                // Only the body's data field is saved; the query afterwards reflects whatever
                // saveFetchResult stored.
                saveFetchResult(response.body.data)
                source = query().map { Resource.Success(it) }
            }
            is NetworkResponse.ServerError -> {
                errorMsg = response.body?.message
                hasError = true
                onFetchFailed(errorMsg)
                // Even on failure, cached values still reach the collector, paired with the
                // server's message, which may be null.
                source = query().map { Resource.Error(errorMsg, it) }
            }
            is NetworkResponse.NetworkError -> {
                errorMsg = response.error.message
                hasError = true
                onFetchFailed(errorMsg)
                source = query().map { Resource.Error(errorMsg, it) }
            }
            is NetworkResponse.UnknownError -> {
                errorMsg = response.error.message
                hasError = true
                onFetchFailed(errorMsg)
                source = query().map { Resource.Error(errorMsg, it) }
            }
        }
    }
    if (liveObserve) { // Keep emitting cached data as it changes, tagged with the fetch error if there was one
        // collect suspends until the query flow completes, so emitAll(source) below starts only
        // after that.
        query().distinctUntilChanged().collect {
            if (!hasError) emit(Resource.Success(it))
            else emit(Resource.Error(errorMsg, it))
        }
    }
    // Calls query() again, so the collector receives a fresh read wrapped per the chosen branch.
    emitAll(source)
}.flowOn(Dispatchers.IO)
