/*
 * Nullable three-field value holder; equality compares all fields.
 */
package com.rennotix.techniciantracker.features.task.domain.model

data class BST(
    val bstId: String?,
    val isActive: Int?,
    val listenerId: String?,
) {
}
