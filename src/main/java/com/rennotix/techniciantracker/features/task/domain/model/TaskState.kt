/*
 * Lifecycle states of a task, with UNDEFINED for unmatched status ids.
 */
package com.rennotix.techniciantracker.features.task.domain.model

enum class TaskState {
    ASSIGEND,
    IN_PROGRESS,
    CANCELED,
    COMPLETE,
    UNDEFINED
}
