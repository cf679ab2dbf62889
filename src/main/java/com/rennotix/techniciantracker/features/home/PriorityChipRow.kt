/*
 * Wraps the priority filter chips in a horizontally scrolling row inside an outer lazy list item,
 * with 8 dp padding on each side.
 */
package com.rennotix.techniciantracker.features.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// conditionally renders the priority chips row
internal class PriorityChipRow(
    private val uiState: State<HomeTaskListUiState>,
    private val colorScheme: ColorScheme,
    private val viewModel: HomeViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // With no priorities loaded, nothing is emitted, so neither the all-priorities chip nor
        // the padding appears.
        if (uiState.value.taskPriorities.isNotEmpty()) {
            // The nested row's content builder gets the same state and view model, so chip taps
            // reach this screen's view model.
            LazyRow(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                content = HomeScreenNestedLazyRowContent(
                    colorScheme = colorScheme,
                    uiState = uiState,
                    viewModel = viewModel,
                ),
            )
        }
    }
}
