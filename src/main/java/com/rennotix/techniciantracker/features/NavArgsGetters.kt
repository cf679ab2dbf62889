package com.rennotix.techniciantracker.features

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.rennotix.techniciantracker.features.destinations.TaskDetailsScreenDestination
import com.rennotix.techniciantracker.features.task.ui.details.TaskDetailsScreenNavArgs

/**
 * Gets the navigation arguments of type [T] stored in this [NavBackStackEntry].
 */
inline fun <reified T : Any> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

/**
 * Gets the navigation arguments of type [T] stored in this [SavedStateHandle].
 */
inline fun <reified T : Any> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

/**
 * Gets the navigation arguments of class [argsClass] stored in [argsContainer].
 *
 * Throws [IllegalStateException] if [argsClass] is not a navigation arguments class.
 */
fun <T : Any> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    // Only TaskDetailsScreenNavArgs is recognised. A new arguments class needs a matching branch
    // here and in the SavedStateHandle overload, or the lookup throws.
    if (argsClass == TaskDetailsScreenNavArgs::class.java) {
        // The cast to T relies on the class check above, because T is erased at runtime.
        @Suppress("UNCHECKED_CAST")
        return with(TaskDetailsScreenDestination) { argsFrom(argsContainer) as T }
    } else {
        error("Class $argsClass is not a navigation arguments class!")
    }
}

/**
 * Gets the navigation arguments of class [argsClass] stored in [argsContainer].
 *
 * Throws [IllegalStateException] if [argsClass] is not a navigation arguments class.
 */
fun <T : Any> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    // Keep this branch in step with the NavBackStackEntry overload.
    if (argsClass == TaskDetailsScreenNavArgs::class.java) {
        @Suppress("UNCHECKED_CAST")
        return with(TaskDetailsScreenDestination) { argsFrom(argsContainer) as T }
    } else {
        error("Class $argsClass is not a navigation arguments class!")
    }
}
