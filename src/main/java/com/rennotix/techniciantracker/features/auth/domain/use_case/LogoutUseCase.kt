/*
 * Forwards a logout request to the injected AuthRepository and returns its Flow of
 * Resource<String> as is.
 */
package com.rennotix.techniciantracker.features.auth.domain.use_case

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.auth.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LogoutUseCase @Inject constructor(private val authRepository: AuthRepository) {

    /**
     * Called as logoutUseCase() and takes no arguments.
     */
    operator fun invoke(): Flow<Resource<String>> = authRepository.logout()
}
