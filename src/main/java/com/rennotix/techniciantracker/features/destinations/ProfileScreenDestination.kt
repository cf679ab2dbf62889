/*
 * Binds the profile screen to the fixed route "profile_screen"; Content draws ProfileScreen and
 * hands it the scope's navigator for further moves.
 */
package com.rennotix.techniciantracker.features.destinations

import androidx.compose.runtime.Composable
import com.rennotix.techniciantracker.features.profile.ProfileScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ProfileScreenDestination : DirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "profile_screen"

    /**
     * No argument segments are added, since this destination's argument type is Unit.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ProfileScreen(destinationsNavigator)
    }
}
