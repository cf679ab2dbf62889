/*
 * Registers the home screen as a navigation destination, rendering HomeScreen with the scope's
 * navigator under a fixed route.
 */
package com.rennotix.techniciantracker.features.destinations

import androidx.compose.runtime.Composable
import com.rennotix.techniciantracker.features.home.HomeScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object HomeScreenDestination : DirectionDestination {

    /**
     * Lets callers write HomeScreenDestination() to get this object as a Direction for navigation.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "home_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        HomeScreen(destinationsNavigator)
    }
}
