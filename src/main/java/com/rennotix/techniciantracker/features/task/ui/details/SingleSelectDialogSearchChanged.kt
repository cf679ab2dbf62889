/*
 * Handles a search-text change in a single-select dialog by storing the query and rebuilding the
 * shared filtered list in place from the full options.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class SingleSelectDialogSearchChanged(
    private val optionsList: List<String>,
    private val filteredItems: SnapshotStateList<String>,
    private val searchQuery: MutableState<String>
) : (String) -> Unit {
    override fun invoke(query: String) {
        searchQuery.value = query
        filteredItems.clear()
        if (searchQuery.value.isNotEmpty()) {
            // Case-insensitive match that ignores spaces on both sides
            val filtered = optionsList.filter { option ->
                option.lowercase().replace(" ", "")
                    .contains(searchQuery.value.lowercase().replace(" ", ""))
            }
            // For example, "New York" stays for the query "w Y", since both become "newyork" and
            // "wy".
            filteredItems.addAll(filtered)
        } else {
            filteredItems.addAll(optionsList)
        }
    }
}
