/*
 * Returns a new mutable Boolean state set to false on every call, unshared between calls.
 */
package com.rennotix.techniciantracker.features.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MenuState : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
