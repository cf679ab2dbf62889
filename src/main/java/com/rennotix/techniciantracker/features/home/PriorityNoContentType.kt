package com.rennotix.techniciantracker.features.home

import com.rennotix.techniciantracker.features.task.domain.model.Priority

// Content type for priority items (always null)
internal object PriorityNoContentType : (Priority) -> Nothing? {
    /**
     * A null content type puts all priority chips in one reuse group.
     */
    override fun invoke(item: Priority): Nothing? = null
}
