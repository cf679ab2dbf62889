/*
 * Opens the dialer with one fixed number, handed to callFromDailer on each click.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import android.content.Context

internal class TaskStepDialDealer(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        context.callFromDailer("09600000000")
    }
}
