/*
 * Error body from a remote call: a message plus a status flag.
 */
package com.rennotix.techniciantracker.core.data.remote.dto

data class ErrorResponse(
    val message: String,
    val status: Boolean
)
