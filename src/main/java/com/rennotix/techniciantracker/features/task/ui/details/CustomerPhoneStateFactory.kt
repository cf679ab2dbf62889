/*
 * A singleton factory that returns a new MutableState starting as an empty string on every call,
 * so no two callers share one state.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CustomerPhoneStateFactory : () -> MutableState<String> {
	override fun invoke(): MutableState<String> = mutableStateOf("")
}
