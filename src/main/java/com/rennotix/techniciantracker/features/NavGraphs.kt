package com.rennotix.techniciantracker.features

import com.rennotix.techniciantracker.features.destinations.AttendanceReportScreenDestination
import com.rennotix.techniciantracker.features.destinations.CheckInScreenDestination
import com.rennotix.techniciantracker.features.destinations.CheckOutScreenDestination
import com.rennotix.techniciantracker.features.destinations.HomeScreenDestination
import com.rennotix.techniciantracker.features.destinations.LoginScreenDestination
import com.rennotix.techniciantracker.features.destinations.ProfileScreenDestination
import com.rennotix.techniciantracker.features.destinations.TaskDetailsScreenDestination
import com.rennotix.techniciantracker.features.destinations.TaskListScreenDestination
import com.rennotix.techniciantracker.features.destinations.TaskReportScreenDestination
import com.rennotix.techniciantracker.features.destinations.TypedDestination

/**
 * The navigation structure of the app, declared in [root].
 */
object NavGraphs {

    /**
     * The root nav graph holding all destinations, starting at [HomeScreenDestination].
     */
    val root = NavGraph(
            route = "root",
        startRoute = HomeScreenDestination,
        destinations = listOf<TypedDestination<*>>(
            CheckInScreenDestination,
            CheckOutScreenDestination,
            AttendanceReportScreenDestination,
            LoginScreenDestination,
            HomeScreenDestination,
            ProfileScreenDestination,
            TaskDetailsScreenDestination,
            TaskListScreenDestination,
            TaskReportScreenDestination
        )
    )

}
