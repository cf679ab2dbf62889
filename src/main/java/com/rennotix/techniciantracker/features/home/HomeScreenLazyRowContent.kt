/*
 * Fills a lazy row with the all-priorities chip, then one chip per entry of taskPriorities in list
 * order, and passes keys and content types through small lookup objects.
 */
package com.rennotix.techniciantracker.features.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.State

// Row content: an "all priorities" chip followed by one chip per priority
internal class HomeScreenLazyRowContent(
    private val colorScheme: ColorScheme,
    private val uiState: State<HomeTaskListUiState>,
    private val viewModel: HomeViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.item { AllPrioritiesChip(colorScheme = colorScheme, uiState = uiState, viewModel = viewModel)(this) }
        val items = uiState.value.taskPriorities
        // Keys come from each priority's id, so ids must be unique within the list, because the
        // lazy layout rejects duplicate keys. The content type is always null.
        lazyRow.items(
            count = items.size,
            key = PriorityKeyLookup(PriorityIdKey, items),
            contentType = PriorityContentTypeLookup(PriorityNoContentType, items),
            itemContent = { index -> PriorityChipItem(items, colorScheme, uiState, viewModel)(this, index) },
        )
    }
}
