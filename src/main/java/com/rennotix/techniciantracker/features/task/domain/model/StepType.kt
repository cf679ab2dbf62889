/*
 * Two step kinds; Step.getStepType treats anything but "NOTE" as ATTACHMENT.
 */
package com.rennotix.techniciantracker.features.task.domain.model

enum class StepType {
    ATTACHMENT,NOTE
}
