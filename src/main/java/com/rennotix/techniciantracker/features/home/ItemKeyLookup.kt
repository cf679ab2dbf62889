/*
 * Turns a list index into that item's key through the supplied key function.
 */
package com.rennotix.techniciantracker.features.home

internal class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
