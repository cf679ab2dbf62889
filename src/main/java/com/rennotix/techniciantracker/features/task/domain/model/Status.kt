/*
 * Status lookup record with a non-null id and nullable text fields.
 */
package com.rennotix.techniciantracker.features.task.domain.model

data class Status(
    val code: String?,
    val description: String?,
    val id: Long,
    val name: String?
)
