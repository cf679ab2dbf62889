/*
 * Converts a BSTDto into the BST model, lowercasing the listener code.
 */
package com.rennotix.techniciantracker.features.task.domain.dto

import com.rennotix.techniciantracker.features.task.domain.model.BST
import java.util.Locale

fun BSTDto.toModel() = BST(
    bstId,
    isActive,
    listenerId?.lowercase(Locale.getDefault())
)
