package com.rennotix.techniciantracker.features.home

import com.rennotix.techniciantracker.features.task.domain.model.Priority

// Item key: the priority's id
internal object PriorityIdKey : (Priority) -> Any {
    /**
     * Ids must be unique within the row, because LazyRow rejects duplicate keys.
     */
    override fun invoke(item: Priority): Any = item.id
}
