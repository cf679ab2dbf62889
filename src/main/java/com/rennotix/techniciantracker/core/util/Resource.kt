package com.rennotix.techniciantracker.core.util

/** Result of a load: the data (if any) and, for Loading/Error, a message. */
sealed class Resource<out T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T?) : Resource<T>(data)
    class Loading<T>(data: T? = null, message: String? = null) : Resource<T>(data, message)
    class Error<T>(message: String?, data: T? = null) : Resource<T>(data, message)
}
