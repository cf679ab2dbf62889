/*
 * Loads one month's attendance report into a state flow for the screen and reloads it whenever the
 * selected year or month changes. Construction sets both selections from the current date, then
 * starts observing them. Each change runs getList, which turns the month name into a two-digit
 * number and requests the period as month-year text. A new request cancels the previous
 * collection, and each use case emission is mapped onto the loading, list and error fields.
 */
package com.rennotix.techniciantracker.features.attendance.ui.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.attendance.domain.use_case.GetAttendancesUseCase

import java.text.DateFormatSymbols
import java.util.Calendar

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AttendanceReportViewModel @Inject constructor(
    private val getAttendancesUseCase: GetAttendancesUseCase
) : ViewModel() {
    /**
     * Collection for the latest request; it is cancelled and replaced on each new one.
     */
    private var _job: Job? = null
    /**
     * Read once, so the default selection and the year list reflect the moment this view model was
     * created.
     */
    private val _calendar = Calendar.getInstance()

    private val _selectedYear = MutableStateFlow("")
    val selectedYear = _selectedYear.asStateFlow()

    private val _selectedMonth = MutableStateFlow("")
    val selectedMonth = _selectedMonth.asStateFlow()

    private val _attendanceReportUiSate = MutableStateFlow(AttendanceReportUiState())
    val attendanceReportUiState = _attendanceReportUiSate.asStateFlow()

    /**
     * Both selections are set before observation starts, so the first combined emission already
     * requests the current month.
     */
    init {
        val currentYear = _calendar.get(Calendar.YEAR)
        val currentMonth = _calendar.get(Calendar.MONTH)
        _selectedYear.update { currentYear.toString() }
        _selectedMonth.update { getMonths()[currentMonth] }

        observeDateChange()
    }

    fun getYears(): List<String> {
        val currentYear = _calendar.get(Calendar.YEAR)

        val years = mutableListOf<String>()
        // Yields eleven entries, newest first: a current year Y gives Y, Y-1, and so on down to
        // Y-10.
        for (i in 0..10) {
            years.add("${currentYear - i}")
        }
        return years
    }

    fun getMonths(): List<String> {
        // Names follow the default locale; the array's empty thirteenth entry is left out.
        val months = DateFormatSymbols().months
        return months.filter { it.isNotEmpty() }
    }

    fun onMonthSelect(item: String) {
        _selectedMonth.update { item }
    }

    fun onYearSelect(item: String) {
        _selectedYear.update { item }
    }

    /**
     * Combining two state flows emits once with their current values and again on every change to
     * either; the values are ignored because getList reads the flows directly.
     */
    private fun observeDateChange() = _selectedYear.combine(_selectedMonth) { _, _ ->
        getList()
    }.flowOn(Dispatchers.IO)
        .launchIn(viewModelScope)

    fun getList() {
        val year = _selectedYear.value
        val month = _selectedMonth.value
        if (year.isBlank() || month.isBlank() || year.isEmpty() || month.isEmpty()) return

        // Position in the locale's month list plus one, padded to two digits: March sits at index
        // 2, giving "3" and then "03", so the request is "03-" followed by the year.
        var monthIndex = (getMonths().indexOf(month) + 1).toString()
        monthIndex = monthIndex.trim()
        if (monthIndex.length == 1) monthIndex = "0${monthIndex}"

        getAttendances("$monthIndex-$year")
    }

    private fun getAttendances(monthYear: String) {
        // Stops the earlier month's collection so its late results cannot overwrite the newly
        // selected month.
        _job?.cancel()
        _job = viewModelScope.launch {
            getAttendancesUseCase(monthYear)
                .flowOn(Dispatchers.IO)
                .collectLatest { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // A success with no rows is flagged as an error and shown with the fixed
                        // message below.
                        _attendanceReportUiSate.update {
                            it.copy(
                                isLoading = false,
                                list = resource.data ?: emptyList(),
                                hasError = resource.data.isNullOrEmpty(),
                                errorMessage = "\u0995\u09cb\u09a8 \u0989\u09aa\u09b8\u09cd\u09a5\u09bf\u09a4\u09bf \u09b0\u09bf\u09aa\u09cb\u09b0\u09cd\u099f \u09aa\u09be\u0993\u09af\u09bc\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf!"
                            )
                        }
                    }

                    is Resource.Error -> {
                        // Any data delivered with the error is still shown, and a generic text is
                        // used when no message is given.
                        _attendanceReportUiSate.update {
                            it.copy(
                                isLoading = false,
                                list = resource.data ?: emptyList(),
                                hasError = resource.data.isNullOrEmpty(),
                                errorMessage = resource.message?: "Something went wrong"
                            )
                        }
                    }

                    is Resource.Loading -> {
                        // The spinner shows only while no interim data is available, and the
                        // previous error message is left unchanged.
                        _attendanceReportUiSate.update {
                            it.copy(
                                isLoading = resource.data.isNullOrEmpty(),
                                list = resource.data ?: emptyList(),
                                hasError = false
                            )
                        }
                    }
                }
            }
        }
    }
}
