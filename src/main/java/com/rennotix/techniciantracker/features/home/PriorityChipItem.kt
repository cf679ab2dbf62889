/*
 * Draws one priority filter chip for the priority at a given index and sends that priority to the
 * view model when tapped. The index must fall within items, which is the list the row counted.
 * Selection is compared by id against the UI state's selected priority.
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

import com.rennotix.techniciantracker.features.task.domain.model.Priority

// itemContent: one priority filter chip
internal class PriorityChipItem(
    private val items: List<Priority>,
    private val colorScheme: ColorScheme,
    private val uiState: State<HomeTaskListUiState>,
    private val viewModel: HomeViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val priority = items[index]
        // Matching by id means a selected priority held as a different object with the same id
        // still marks this chip as selected.
        val isSelected = uiState.value.selectedPriority?.id == priority.id

        // The border is identical when selected and unselected, so it matches the all-priorities
        // chip whatever the state.
        val border = FilterChipDefaults.filterChipBorder(
            enabled = true,
            selected = isSelected,
            borderColor = colorScheme.onBackground,
            selectedBorderColor = colorScheme.onBackground,
            borderWidth = 1.4.dp,
            selectedBorderWidth = 1.4.dp,
        )

        FilterChip(
            selected = isSelected,
            onClick = SelectPriorityClick(viewModel, priority),
            label = { PriorityChipLabel(priority)() },
            border = border,
        )

        // An 8 dp gap follows every chip, including the last one in the row.
        Spacer(Modifier.width(8.dp))
    }
}
