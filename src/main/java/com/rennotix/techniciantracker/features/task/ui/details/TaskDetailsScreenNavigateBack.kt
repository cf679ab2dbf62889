/*
 * Wraps the navigator in a no-argument callback that pops the current destination off the back
 * stack each time it is invoked.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal class TaskDetailsScreenNavigateBack(
    private val navigator: DestinationsNavigator,
) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }
}
