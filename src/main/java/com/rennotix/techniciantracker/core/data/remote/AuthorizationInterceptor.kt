/*
 * An OkHttp interceptor that adds an Authorization bearer header built from the token stored in
 * UserPreference.
 */
package com.rennotix.techniciantracker.core.data.remote

import com.rennotix.techniciantracker.features.preference.UserPreference
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the bearer token kept by UserPreference, when there is one. */
class AuthorizationInterceptor @Inject constructor(
    private val userPreference: UserPreference
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // With no stored token, the request goes out unchanged. header() replaces any
        // Authorization value already set rather than adding a second one.
        val token = userPreference.bearerToken.token ?: return chain.proceed(chain.request())
        return chain.proceed(
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        )
    }
}
