/*
 * Defines the check-in screen as a navigation destination without arguments. Content draws
 * CheckInScreen with the scope's navigator.
 */
package com.rennotix.techniciantracker.features.destinations

import androidx.compose.runtime.Composable
import com.rennotix.techniciantracker.features.attendance.ui.checkin.CheckInScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object CheckInScreenDestination : DirectionDestination {
    override val baseRoute = "check_in_screen"
    /**
     * With no arguments, the route has no placeholders to fill.
     */
    override val route = baseRoute


        /**
         * Returns this object as the Direction to navigate to.
         */
        operator fun invoke(): Direction = this

@Composable
    override fun DestinationScope<Unit>.Content() {
    CheckInScreen(destinationsNavigator)
}}
