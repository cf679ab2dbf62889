package com.rennotix.techniciantracker.features.home

import androidx.compose.runtime.Composable

// FilterChip label of the "all priorities" chip
internal class AllPrioritiesLabel {
    @Composable
    operator fun invoke() {
        allPrioritiesText()
    }
}
