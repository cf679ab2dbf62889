/*
 * Maps the fixed route "task_list_screen" to TaskListScreen, which receives the scope's navigator
 * so it can move to other destinations.
 */
package com.rennotix.techniciantracker.features.destinations

import androidx.compose.runtime.Composable
import com.rennotix.techniciantracker.features.task.ui.list.TaskListScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object TaskListScreenDestination : DirectionDestination {

    /**
     * Calling TaskListScreenDestination() returns this object as a Direction that can be passed to
     * a navigator.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "task_list_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        TaskListScreen(destinationsNavigator)
    }
}
