/*
 * Builds the lazy-list rows of a single-select dialog from the filtered options, storing the pick
 * as an index into the full list and submitting it on each click.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class SingleSelectDialogLazyList(
    private val filteredItems: SnapshotStateList<String>,
    private val selectedOption: MutableState<Int?>,
    private val fullItems: List<String>,
    private val onSubmitButtonClick: (selection: Int) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(filteredItems) { option ->
            val isSelected = selectedOption.value != null && (option == fullItems[selectedOption.value!!])
            RadioButton(
                text = option,
                selected = isSelected,
                onClickListener = { selected ->
                    selectedOption.value = fullItems.indexOf(selected)
                    onSubmitButtonClick(selectedOption.value!!)
                }
            )
        }
    }
}
