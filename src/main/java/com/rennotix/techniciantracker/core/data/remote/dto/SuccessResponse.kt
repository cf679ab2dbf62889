/*
 * Generic success body wrapping a typed payload with a status flag and message.
 */
package com.rennotix.techniciantracker.core.data.remote.dto

data class SuccessResponse<T>(
    val data: T,
    val status: Boolean,
    val message: String
)
