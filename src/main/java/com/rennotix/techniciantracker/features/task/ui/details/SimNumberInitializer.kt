/*
 * Gives a new Compose mutable String state starting empty, non-null, so readers never need a null
 * check.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SimNumberInitializer : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
