/*
 * Registers the login screen as a navigation destination whose route is a fixed string, rendering
 * LoginScreen with the scope's navigator.
 */
package com.rennotix.techniciantracker.features.destinations

import androidx.compose.runtime.Composable
import com.rennotix.techniciantracker.features.auth.ui.login.LoginScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object LoginScreenDestination : DirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "login_screen"

    /**
     * The route is just baseRoute because the Unit argument type has nothing to encode into it.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        LoginScreen(destinationsNavigator)
    }
}
