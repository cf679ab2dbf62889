/*
 * Exposes the current user from UserPreference as a StateFlow for the profile screen.
 */
package com.rennotix.techniciantracker.features.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rennotix.techniciantracker.features.auth.data.model.User
import com.rennotix.techniciantracker.features.preference.UserPreference
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ProfileScreenViewModel @Inject constructor(

    val userPreference: UserPreference
) : ViewModel() {

    /**
     * flowOn moves the upstream preference reads onto the IO dispatcher. WhileSubscribed(500)
     * keeps collecting for 500ms after the last subscriber leaves, so a quick resubscribe avoids a
     * restart. Null is the value until the first emission.
     */
    val user: StateFlow<User?> = userPreference.currentUser
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, started = SharingStarted.WhileSubscribed(500), null)
}
