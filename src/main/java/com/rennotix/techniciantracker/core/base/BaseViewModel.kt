/*
 * Gives view models a one-off toast message stream: subclasses send strings into a rendezvous
 * channel, and toastEvent republishes them to UI collectors.
 */
package com.rennotix.techniciantracker.core.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {
    private val _toastEvent = Channel<String>()
    /**
     * Lazily starts draining the channel at the first subscriber and keeps going until
     * viewModelScope ends; with no replay, messages arriving while nobody collects are dropped.
     */
    val toastEvent: SharedFlow<String> = _toastEvent.receiveAsFlow().shareIn(viewModelScope, SharingStarted.Lazily)

    protected suspend fun sendToastEvent(event: String) {
        _toastEvent.send(event)
    }

    /**
     * Lets non-suspending callers send; the returned Job can be awaited or cancelled.
     */
    fun sendToastEventSync(event: String): Job = viewModelScope.launch {
        _toastEvent.send(event)
    }
}
