/*
 * Defines the task report screen's destination: a fixed route with no arguments, and Content that
 * renders TaskReportScreen with the scope's navigator.
 */
package com.rennotix.techniciantracker.features.destinations

import androidx.compose.runtime.Composable
import com.rennotix.techniciantracker.features.task.ui.report.TaskReportScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object TaskReportScreenDestination : DirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "task_report_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // destinationsNavigator comes from DestinationScope and lets the report screen navigate
        // onward.
        TaskReportScreen(destinationsNavigator)
    }
}
