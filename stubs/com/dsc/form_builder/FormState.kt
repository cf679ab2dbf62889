// Stand-in for com.dsc.form_builder (jkuatdsc form-builder, not served): only the members the app uses.
package com.dsc.form_builder

class FormState(val fields: List<TextFieldState>) {
    /** Validates every field (so each shows its error) and tells whether all are valid. */
    fun validate(): Boolean = fields.map { it.validate() }.all { it }

    fun getData(): Map<String, String> = fields.associate { it.name to it.value }
}
