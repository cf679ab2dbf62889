/*
 * Defines the check-out screen as a navigation destination without arguments. Content draws
 * CheckOutScreen with the scope's navigator.
 */
package com.rennotix.techniciantracker.features.destinations

import androidx.compose.runtime.Composable
import com.rennotix.techniciantracker.features.attendance.ui.checkout.CheckOutScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object CheckOutScreenDestination : DirectionDestination {
    override val baseRoute = "check_out_screen"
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
    CheckOutScreen(destinationsNavigator)
}}
