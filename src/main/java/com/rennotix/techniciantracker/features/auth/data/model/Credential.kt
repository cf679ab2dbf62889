/*
 * Username and password default to empty; rememberMe is nullable and reassignable.
 */
package com.rennotix.techniciantracker.features.auth.data.model

data class Credential(
    val username: String = "",
    val password: String = "",
    var rememberMe: Boolean?
)
