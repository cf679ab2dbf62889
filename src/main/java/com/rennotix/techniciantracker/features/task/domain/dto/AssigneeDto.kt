/*
 * Holds an assignee record as parsed; every field is nullable, and location_id and address stay
 * untyped.
 */
package com.rennotix.techniciantracker.features.task.domain.dto

data class AssigneeDto(
    val id : Long?,
    val name : String?,
    val mobile : String?,
    val email : String?,
    val location_id : Any?,
    val address : Any?

)
