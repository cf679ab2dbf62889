/*
 * Renders a searchable single-choice list for a dialog, with a text field above a fixed-height
 * list of rows that each hold a radio button. Typing stores the query in searchQuery and replaces
 * items.element with the options that contain it, ignoring case. The selection is an index into
 * fullItems, not into the filtered list, so it stays on the same entry while the filter changes.
 * Choosing a row or its radio button writes that index to selectedOption and hands it straight to
 * onSubmitButtonClick.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

/**
 * The caller holds searchQuery, items and selectedOption; this function reads and writes them but
 * creates no state of its own.
 */
@Composable
fun SingleSelectDialogContent(
    searchQuery : MutableState<String>,
    optionsList : List<String>,
    items: Ref.ObjectRef<SnapshotStateList<String>>,
    selectedOption: MutableState<Int>,
    fullItems: List<String>,
    onSubmitButtonClick: (Int) -> Unit
){
    Column {
        Spacer(Modifier.height(8.dp))
        // Search Bar
        TextField(
            value = searchQuery.value,
            onValueChange = { query ->
                searchQuery.value = query
                items.element = optionsList
                    .filter { it.contains(query, ignoreCase = true) }
                    .toMutableStateList()
            },
            modifier = Modifier
                .padding(
                    start = 8.dp,
                    end = 4.dp
                ),
            placeholder = { Text("Search...") },
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.colors(
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
        Spacer(Modifier.height(8.dp))
        // Options List
        LazyColumn(
            modifier = Modifier
                .height(500.dp)
                .padding(10.dp)
        ) {
            // items.element is a plain reference, not state. A new filtered list is picked up only
            // when this content recomposes, which the searchQuery write in onValueChange brings
            // about. Entries equal to "all+templates" are not drawn.
            itemsIndexed(items.element) { index, element ->
                if(element != "all+templates") {
                    // Padding comes before background, so the gray highlight sits inside the row's
                    // insets. It is shown on the row whose fullItems index equals selectedOption.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = 8.dp,
                                vertical = 10.dp
                            )
                            .background(
                                if (selectedOption.value == fullItems.indexOf(element)) Color.LightGray else Color.Transparent,
                                RoundedCornerShape(8.dp)
                            )
                            .height(35.dp)
                            .clickable {
                                // The index comes from fullItems, not from the row position. With
                                // fullItems [a, b, c] and a filter leaving only c, that row yields
                                // 2. A name missing from fullItems yields -1, and a repeated name
                                // yields its first position.
                                val indexOf = fullItems
                                    .indexOf(element)
                                selectedOption.value = indexOf
                                // A tap submits at once; this content has no separate confirm
                                // step.
                                onSubmitButtonClick(indexOf)
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val indexOf = fullItems
                            .indexOf(element)
                        // The radio button repeats the row's click handling, so tapping either
                        // control selects and submits the same index.
                        RadioButton(
                            modifier = Modifier.padding(horizontal = 8.dp),
                            selected = (selectedOption.value == indexOf),
                            onClick = {
                                selectedOption.value = indexOf
                                onSubmitButtonClick(indexOf)
                            }
                        )
                        Text(
                            text = element.capitalizeFirstLetter(),
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                        )
                    }
                }
            }
        }

    }
}

/**
 * "bst 12" becomes "Bst 12"; the rest of the text is left as is.
 */
internal fun String.capitalizeFirstLetter(): String = replaceFirstChar { it.uppercase() }
