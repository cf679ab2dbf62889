/*
 * Defines the attendance report screen as a navigation destination without arguments. Its route is
 * just the fixed base route, and Content draws AttendanceReportScreen.
 */
package com.rennotix.techniciantracker.features.destinations

import androidx.compose.runtime.Composable
import com.rennotix.techniciantracker.features.attendance.ui.report.AttendanceReportScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AttendanceReportScreenDestination : DirectionDestination {
    override val baseRoute = "attendance_report_screen"
    override val route = baseRoute


        /**
         * The object is itself a complete Direction because no arguments need encoding.
         */
        operator fun invoke(): Direction = this

@Composable
    override fun DestinationScope<Unit>.Content() {
    // The scope's navigator lets the screen move elsewhere.
    AttendanceReportScreen(destinationsNavigator)
}}
