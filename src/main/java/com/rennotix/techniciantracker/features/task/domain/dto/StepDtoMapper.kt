/*
 * Converts a StepDto into a StepEntity by copying its fields and renaming task_type to type. The
 * caller passes in the owning task id and the completion flag, since the DTO carries neither.
 */
@file:JvmName("StepDtoKt")

package com.rennotix.techniciantracker.features.task.domain.dto

import com.rennotix.techniciantracker.features.task.domain.entity.StepEntity

fun StepDto.toEntity(taskId: Long, isCompleted: Boolean): StepEntity {
    return StepEntity(
        id = this.id,
        name = this.name,
        serial = this.serial,
        isCompleted = isCompleted,
        type = this.task_type,
        note = this.note,
        image_path = this.image_path,
        task_id = taskId
    )
}
