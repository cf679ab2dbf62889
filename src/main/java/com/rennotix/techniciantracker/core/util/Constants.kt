package com.rennotix.techniciantracker.core.util

object Constants {
    // Root of the server on this machine: system property "tt.server.url", else env TT_SERVER_URL.
    private val serverUrl: String
        get() = (System.getProperty("tt.server.url") ?: System.getenv("TT_SERVER_URL")
            ?: "http://127.0.0.1:8080/").removeSuffix("/") + "/"

    val BASE_API_URL: String get() = serverUrl + "api/"
    val TDS_URL: String get() = serverUrl + "tds/"

    // Key the TDS service expects: system property "tt.tds.key", else env TT_TDS_KEY.
    val TDS_KEY: String
        get() = System.getProperty("tt.tds.key") ?: System.getenv("TT_TDS_KEY") ?: "tds-standin-key"
}
