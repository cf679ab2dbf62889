package com.rennotix.techniciantracker.features

import com.rennotix.techniciantracker.features.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

/**
 * A navigation graph made of [destinations] and [nestedNavGraphs].
 *
 * @param route the route string for this navigation graph
 * @param startRoute the starting point when navigating to this nav graph
 * @param destinations the destinations that belong to this nav graph
 * @param nestedNavGraphs the nested nav graphs
 */
data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList()
) : NavGraphSpec {

    /**
     * Built once at construction. If two destinations share a route, associateBy keeps the last
     * one, so the earlier one cannot be found by route lookup.
     */
    override val destinationsByRoute: Map<String, TypedDestination<*>> =
        destinations.associateBy { it.route }
}
