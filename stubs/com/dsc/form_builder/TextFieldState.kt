// Stand-in for com.dsc.form_builder (jkuatdsc form-builder, not served): only the members the app uses.
package com.dsc.form_builder

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class TextFieldState(
    val name: String,
    initial: String = "",
    private val validators: List<Validators> = emptyList()
) {
    var value by mutableStateOf(initial)
        private set
    var hasError by mutableStateOf(false)
        private set
    var errorMessage by mutableStateOf("")
        private set

    /** Sets the value and clears the error shown for the previous one. */
    fun change(update: String) {
        value = update
        hasError = false
        errorMessage = ""
    }

    /** Shows the first failing validator's message; true when none fails. */
    fun validate(): Boolean {
        val failed = validators.firstOrNull { !it.isValid(value) }
        hasError = failed != null
        errorMessage = failed?.message ?: ""
        return failed == null
    }
}
