/*
 * Adapts a per-priority content type function to the index-based form that lazy items expects, by
 * looking the priority up in the captured list.
 */
package com.rennotix.techniciantracker.features.home

import com.rennotix.techniciantracker.features.task.domain.model.Priority

// contentType lookup: contentType(items[index])
internal class PriorityContentTypeLookup(
    private val contentType: (Priority) -> Any?,
    private val items: List<Priority>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
