/*
 * Declares where the signed-in user's session data lives: a stream of the current user, the saved
 * login credential and bearer token as read-write properties, and calls to save the user, check
 * login and clear the session.
 */
package com.rennotix.techniciantracker.features.preference

import com.rennotix.techniciantracker.features.auth.data.dto.BearerToken
import com.rennotix.techniciantracker.features.auth.data.model.Credential
import com.rennotix.techniciantracker.features.auth.data.model.User
import kotlinx.coroutines.flow.Flow

interface UserPreference {
    val currentUser: Flow<User>

    var savedCredential: Credential
    var bearerToken: BearerToken

    suspend fun saveCurrentUser(user: User)

    fun isUserLoggedIn(): Boolean

    suspend fun clearUserPreference()
}
