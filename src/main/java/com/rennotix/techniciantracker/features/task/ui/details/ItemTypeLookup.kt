package com.rennotix.techniciantracker.features.task.ui.details

import com.rennotix.techniciantracker.features.task.domain.model.Step

/**
 * Must share its list with the items call so indices match.
 */
class ItemTypeLookup(
	private val items: List<Step>,
) : (Int) -> Any? {
	// Every item has the same (null) content type; the index is still checked against the list.
	override fun invoke(index: Int): Any? {
		items[index]
		return null
	}
}
