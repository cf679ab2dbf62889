/*
 * Turns a per-priority key function into the index-based key that lazy items expects; an index
 * outside items throws.
 */
package com.rennotix.techniciantracker.features.home

import com.rennotix.techniciantracker.features.task.domain.model.Priority

// key lookup: key(items[index])
internal class PriorityKeyLookup(
    private val key: (Priority) -> Any,
    private val items: List<Priority>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
