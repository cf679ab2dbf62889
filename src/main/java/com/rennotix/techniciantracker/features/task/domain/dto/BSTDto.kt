/*
 * Gson maps this BST record, with @SerializedName tying each property to its snake_case key.
 */
package com.rennotix.techniciantracker.features.task.domain.dto

import com.google.gson.annotations.SerializedName

data class BSTDto(
    @SerializedName("bst_id") val bstId: String?,
    @SerializedName("is_active")val isActive: Int?,
    @SerializedName("listener_code") val listenerId:  String?,
)
