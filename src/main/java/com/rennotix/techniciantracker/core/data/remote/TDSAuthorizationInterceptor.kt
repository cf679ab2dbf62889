/*
 * An OkHttp interceptor that sets the X-TDS-Key header on every request.
 */
package com.rennotix.techniciantracker.core.data.remote

import com.rennotix.techniciantracker.core.util.Constants
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/** The TDS client's authorization: the service key from Constants.TDS_KEY. */
class TDSAuthorizationInterceptor @Inject constructor() : Interceptor {
    /**
     * Constants.TDS_KEY is a getter, so it is read on each request. header() replaces any earlier
     * X-TDS-Key value.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder().header("X-TDS-Key", Constants.TDS_KEY).build()
        )
    }
}
