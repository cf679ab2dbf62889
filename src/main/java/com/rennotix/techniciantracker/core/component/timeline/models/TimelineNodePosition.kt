/*
 * The three positions a timeline node can take: first, middle or last.
 */
package com.rennotix.techniciantracker.core.component.timeline.models

internal enum class TimelineNodePosition {
    FIRST,
    MIDDLE,
    LAST,
}
