/*
 * Lays out a card body as a padded column that always shows its header and shows its content below
 * it only while the expanded flag, fixed at construction, is true.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ExpandableCardBody(
    private val header: @Composable () -> Unit,
    private val expanded: Boolean,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Column(
            Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            header()
            // The flag is a plain constructor value, so showing or hiding the content takes a new
            // instance built with the other value.
            if (expanded) {
                content()
            }
        }
    }

}
