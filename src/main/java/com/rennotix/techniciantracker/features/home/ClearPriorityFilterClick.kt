package com.rennotix.techniciantracker.features.home

// Click handler that clears the priority filter
internal class ClearPriorityFilterClick(
    private val viewModel: HomeViewModel,
) : () -> Unit {
    override fun invoke() {
        // A null priority means no filter and selects the "all" chip.
        viewModel.onEvent(HomeScreenEvent.OnChangePriority(null))
    }
}
