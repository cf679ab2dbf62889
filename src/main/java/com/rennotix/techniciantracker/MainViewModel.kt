/*
 * Exposes the app-update status from the use case as a StateFlow, running the upstream on the IO
 * dispatcher and sharing it in viewModelScope.
 */
package com.rennotix.techniciantracker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rennotix.techniciantracker.core.domain.use_case.CheckAppUpdateUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class MainViewModel @Inject constructor(
    checkAppUpdateUseCase: CheckAppUpdateUseCase
) : ViewModel() {
    /**
     * Holds -1 until the first emission; WhileSubscribed(500) keeps the upstream alive 500 ms
     * after the last collector leaves, so a quick resubscribe does not restart it.
     */
    val appUpdateInfo: StateFlow<Int> = checkAppUpdateUseCase.invoke()
        .flowOn(Dispatchers.IO)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(500),
            initialValue = -1
        )
}
