/*
 * Holds the attendance report screen state, which starts in loading with an empty list and no
 * error.
 */
package com.rennotix.techniciantracker.features.attendance.ui.report

import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance

data class AttendanceReportUiState(
    val isLoading: Boolean = true,
    val list: List<Attendance> = emptyList(),
    val hasError: Boolean = false,
    val errorMessage: String = ""
)
