/*
 * String callback that ignores its input, for places where a BST handler is required.
 */
package com.rennotix.techniciantracker.features.task.ui.details

internal object NoOpBstStringHandler : Function1<String, Unit> {
    override fun invoke(p1: String) {
        // No op
    }

}
