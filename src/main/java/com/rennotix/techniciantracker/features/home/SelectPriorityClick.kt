package com.rennotix.techniciantracker.features.home

import com.rennotix.techniciantracker.features.task.domain.model.Priority

// Click handler that filters by the given priority
internal class SelectPriorityClick(
    private val viewModel: HomeViewModel,
    private val priority: Priority,
) : () -> Unit {
    override fun invoke() {
        // Passes the whole priority. Chips compare the selection only by id.
        viewModel.onEvent(HomeScreenEvent.OnChangePriority(priority = priority))
    }
}
