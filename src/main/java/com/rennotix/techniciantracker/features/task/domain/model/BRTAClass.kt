/*
 * Same shape: a single name, with data-class equality, copy and toString.
 */
package com.rennotix.techniciantracker.features.task.domain.model

data class BRTAClass(val name: String)
