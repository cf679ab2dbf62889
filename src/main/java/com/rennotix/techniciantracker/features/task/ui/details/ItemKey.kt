/*
 * Turns an (index, step) key function into an index-only one by looking up the step at that index;
 * an out-of-range index throws.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import com.rennotix.techniciantracker.features.task.domain.model.Step

class ItemKey(
	private val key: (Int, Step) -> Any,
	private val items: List<Step>,
) : (Int) -> Any {
	override fun invoke(index: Int): Any = key(index, items[index])
}
