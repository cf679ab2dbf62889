/*
 * Declares login and logout, each emitting Resource-wrapped results through a Flow.
 */
package com.rennotix.techniciantracker.features.auth.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.auth.data.model.User
import java.util.HashMap
import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    /**
     * The interface fixes no key names for the credentials map.
     */
    fun login(credentials: HashMap<String, String>): Flow<Resource<User>>
    fun logout(): Flow<Resource<String>>
}
