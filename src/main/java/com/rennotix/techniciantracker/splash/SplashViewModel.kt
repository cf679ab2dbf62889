package com.rennotix.techniciantracker.splash

import androidx.lifecycle.ViewModel
import com.rennotix.techniciantracker.features.preference.UserPreference
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val userPreference: UserPreference
) : ViewModel() {

    /**
     * True while a bearer token is saved, so MainActivity starts at Home instead of Login.
     */
    fun isUserLoggedIn(): Boolean = userPreference.isUserLoggedIn()
}
