/*
 * Closed set of home-screen actions: plain refresh and retry signals, and a priority choice that
 * may be null.
 */
package com.rennotix.techniciantracker.features.home

import com.rennotix.techniciantracker.features.task.domain.model.Priority

sealed class HomeScreenEvent {
    object Refresh : HomeScreenEvent()

    object Retry : HomeScreenEvent()

    data class OnChangePriority(val priority: Priority?) : HomeScreenEvent()
}
