/*
 * Draws the leading chip of the priority filter row and clears the filter when tapped. Selection
 * is read from the shared UI state on each composition, so the chip shows as selected once the
 * view model reports no selected priority.
 */
package com.rennotix.techniciantracker.features.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Chip that is selected when no priority filter is set
internal class AllPrioritiesChip(
    private val colorScheme: ColorScheme,
    private val uiState: State<HomeTaskListUiState>,
    private val viewModel: HomeViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading uiState.value here subscribes this composition to the state, so the chip redraws
        // when the selection changes.
        val isSelected = uiState.value.selectedPriority == null

        // The colour and the 1.4 dp width are the same in both states, so the border does not
        // change when the chip is selected.
        val border = FilterChipDefaults.filterChipBorder(
            enabled = true,
            selected = isSelected,
            borderColor = colorScheme.onBackground,
            selectedBorderColor = colorScheme.onBackground,
            borderWidth = 1.4.dp,
            selectedBorderWidth = 1.4.dp,
        )

        // A tap dispatches OnChangePriority(null) through the view model; the chip never flips its
        // own selection.
        FilterChip(
            selected = isSelected,
            onClick = ClearPriorityFilterClick(viewModel),
            label = { AllPrioritiesLabel()() },
            border = border,
        )

        Spacer(Modifier.width(8.dp))
    }
}
