/*
 * Passes the fields by position; code, description and name share a type, so reordering the
 * parameters would not fail to compile.
 */
package com.rennotix.techniciantracker.features.task.domain.dto

import com.rennotix.techniciantracker.features.task.domain.entity.CategoryEntity

fun CategoryDto.toEntity() = CategoryEntity(
    code,
    description,
    id,
    name
)
