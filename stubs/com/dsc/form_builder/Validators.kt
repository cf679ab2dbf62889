// Stand-in for com.dsc.form_builder (jkuatdsc form-builder, not served): only the members the app uses.
package com.dsc.form_builder

sealed class Validators(val message: String) {
    abstract fun isValid(value: String): Boolean

    class Required(message: String = "This field is required") : Validators(message) {
        override fun isValid(value: String) = value.isNotBlank()
    }

    class Phone(message: String = "Invalid phone number") : Validators(message) {
        override fun isValid(value: String) = Regex("\\+?[0-9]{6,15}").matches(value.trim())
    }
}
