/*
 * Forwards a click as a Retry event to the home view model.
 */
package com.rennotix.techniciantracker.features.home

internal class RetryClickAction(
    private val viewModel: HomeViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onEvent(HomeScreenEvent.Retry)
    }
}
