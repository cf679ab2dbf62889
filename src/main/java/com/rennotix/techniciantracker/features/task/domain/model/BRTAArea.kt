/*
 * A data class that wraps one name, with value equality on it.
 */
package com.rennotix.techniciantracker.features.task.domain.model

data class BRTAArea(val name: String)
