/*
 * Forwards a login request, given as a string-to-string map, to the injected AuthRepository and
 * returns its Flow of Resource<User> unchanged.
 */
package com.rennotix.techniciantracker.features.auth.domain.use_case

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.auth.data.model.User
import com.rennotix.techniciantracker.features.auth.domain.repository.AuthRepository
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LoginUseCase @Inject constructor(private val authRepository: AuthRepository) {

    /**
     * Called as loginUseCase(map); the map is passed through without checks.
     */
    operator fun invoke(map:HashMap<String,String>): Flow<Resource<User>> = authRepository.login(map)
}
