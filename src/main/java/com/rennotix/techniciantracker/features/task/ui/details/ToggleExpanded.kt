/*
 * Wraps a Boolean state in a no-argument callback that flips it on each call, for expand and
 * collapse handlers.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState

internal class ToggleExpanded(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}
