/*
 * Wraps one nullable token string in a data class with value equality.
 */
package com.rennotix.techniciantracker.features.auth.data.dto

data class BearerToken(
    val token: String?,
)
