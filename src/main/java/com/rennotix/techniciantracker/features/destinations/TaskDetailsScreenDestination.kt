/*
 * A navigation destination for the task details screen, with one Long argument, id, carried in the
 * route path. It builds Directions from an id or from nav args and declares the id argument's
 * type. It reads the id back from a Bundle or a SavedStateHandle and fails when the id is absent.
 */
package com.rennotix.techniciantracker.features.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.rennotix.techniciantracker.features.task.ui.details.TaskDetailsScreen
import com.rennotix.techniciantracker.features.task.ui.details.TaskDetailsScreenNavArgs
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object TaskDetailsScreenDestination : TypedDestination<TaskDetailsScreenNavArgs> {

    /**
     * Delegates to the id overload, so both ways of navigating build the same route.
     */
    override fun invoke(navArgs: TaskDetailsScreenNavArgs): Direction = invoke(navArgs.id)

    /**
     * The id goes into the route path, e.g. "task_details_screen/7".
     */
    operator fun invoke(id: Long): Direction =
        Direction("$baseRoute/${DestinationsLongNavType.serializeValue(id)}")

    override val baseRoute = "task_details_screen"

    /**
     * The pattern the nav graph matches; {id} is the slot that invoke(id) fills.
     */
    override val route = "$baseRoute/{id}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("id") { type = DestinationsLongNavType })

    @Composable
    override fun DestinationScope<TaskDetailsScreenNavArgs>.Content() {
        TaskDetailsScreen(destinationsNavigator)
    }

    /**
     * Both argsFrom overloads throw RuntimeException rather than fall back to a default when id is
     * missing.
     */
    override fun argsFrom(bundle: Bundle?): TaskDetailsScreenNavArgs = TaskDetailsScreenNavArgs(
        id = DestinationsLongNavType.safeGet(bundle, "id")
            ?: throw RuntimeException("'id' argument is mandatory, but was not present!")
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle): TaskDetailsScreenNavArgs = TaskDetailsScreenNavArgs(
        id = DestinationsLongNavType.get(savedStateHandle, "id")
            ?: throw RuntimeException("'id' argument is mandatory, but was not present!")
    )
}
