/*
 * String callback that ignores its input and changes no state.
 */
package com.rennotix.techniciantracker.features.task.ui.details

internal object NoOpCarrierStringHandler : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
