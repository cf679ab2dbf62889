/*
 * Describes a user record with a required integer id and nullable text fields.
 */
package com.rennotix.techniciantracker.features.auth.data.model

data class User(
    val address: String?,
    val code: String?,
    val email: String?,
    val id: Int,
    val mobile: String?,
    val name: String?
)
