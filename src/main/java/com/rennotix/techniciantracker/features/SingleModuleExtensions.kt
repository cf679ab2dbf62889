package com.rennotix.techniciantracker.features

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.rennotix.techniciantracker.features.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.Route
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import com.ramcosta.composedestinations.utils.destination
import com.ramcosta.composedestinations.utils.startDestination

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Current destination of this NavController as state (null until the flow emits)
 */
@Composable
fun NavController.appCurrentDestinationAsState(): State<TypedDestination<*>?> {
    // The first composition sees null before the flow emits, so callers must handle a missing
    // destination.
    return appCurrentDestinationFlow.collectAsState(initial = null)
}

/**
 * Flow of the current destinations of this NavController, as [TypedDestination]
 */
val NavController.appCurrentDestinationFlow: Flow<TypedDestination<*>>
    get() = currentDestinationFlow.map { it as TypedDestination<*> }

/**
 * The starting destination of this route
 */
val Route.startAppDestination: TypedDestination<*>
    get() = startDestination as TypedDestination<*>

/**
 * Resolves the [TypedDestination] that describes this nav entry
 */
fun NavBackStackEntry.appDestination(): TypedDestination<*> = destination() as TypedDestination<*>

/**
 * Resolves the [TypedDestination] of this nav entry within [navGraph]
 */
@Deprecated("Api will be removed! Use `appDestination()` instead.", replaceWith = ReplaceWith("appDestination"))
fun NavBackStackEntry.navDestination(
    navGraph: NavGraph = NavGraphs.root
): TypedDestination<*> = destination(navGraph) as TypedDestination<*>

/**
 * Resolves the [TypedDestination] of this nav entry within [navGraph]
 */
@Deprecated("Api will be removed! Use `appDestination()` instead.", replaceWith = ReplaceWith("appDestination"))
fun NavBackStackEntry.appDestination(
    navGraph: NavGraph = NavGraphs.root
): TypedDestination<*> = destination(navGraph) as TypedDestination<*>

/**
 * Resolves the [TypedDestination] that describes this nav entry
 */
@Deprecated("Api will be removed! Use `appDestination()` instead.", replaceWith = ReplaceWith("appDestination()"))
val NavBackStackEntry.navDestination: TypedDestination<*>
    get() = this.appDestination()

/**
 * The starting destination of this route
 */
@Deprecated(
    message = "Api will be removed! Use `startAppDestination` instead.",
    replaceWith = ReplaceWith("startAppDestination")
)
/**
 * The unqualified startDestination in this getter resolves to the explicitly imported library
 * property, because explicit imports take precedence over same-package declarations. The getter
 * therefore does not call itself.
 */
val Route.startDestination: TypedDestination<*>
    get() = startDestination as TypedDestination<*>
