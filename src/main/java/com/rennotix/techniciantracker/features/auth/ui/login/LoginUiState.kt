/*
 * Immutable login screen state; the defaults mean idle, no user, no error.
 */
package com.rennotix.techniciantracker.features.auth.ui.login

import com.rennotix.techniciantracker.features.auth.data.model.User

data class LoginUiState(
    val isLoading:Boolean = false,
    val user: User? = null,
    val hasError:Boolean = false
)
