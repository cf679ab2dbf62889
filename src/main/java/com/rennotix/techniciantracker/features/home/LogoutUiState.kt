package com.rennotix.techniciantracker.features.home

/**
 * Defaults describe the idle state: no logout running, finished or failed.
 */
data class LogoutUiState(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val isError: Boolean = false,
    val errorMessage: String = ""
)
