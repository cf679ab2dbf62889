/*
 * Task step whose type string decides, via getStepType, its StepType.
 */
package com.rennotix.techniciantracker.features.task.domain.model

data class Step(
    val id: Long,
    val name: String?,
    val serial: Int?,
    val isCompleted: Boolean,
    val type: String?,
    val note: String?,
    val image_path: String?,
) {
    fun getStepType(): StepType{
        // Only the exact string "NOTE" gives NOTE; null or "note" yield ATTACHMENT.
        return if (type=="NOTE") StepType.NOTE else StepType.ATTACHMENT
    }
}
