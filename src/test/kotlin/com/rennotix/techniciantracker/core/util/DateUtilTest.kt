package com.rennotix.techniciantracker.core.util

import com.rennotix.techniciantracker.features.attendance.domain.model.Attendance
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DateUtilTest {
    private fun attendance(inTime: String?, outTime: String?) =
        Attendance(null, null, null, "2024-03-05", 1, inTime, outTime, null, 1, "late", null, null)

    @Test
    fun attendanceTimesAreParsedAndFormatted() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.US)
        try {
            val a = attendance("09:15:30", "18:02:00")
            assertEquals("2024-03-05", a.checkinDateTime!!.format("yyyy-MM-dd"))
            assertEquals("9:15:30 AM", a.checkinDateTime!!.format("h:mm:ss a"))
            assertEquals("06:02:00 PM", a.checkoutDateTime!!.format("hh:mm:ss a"))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun missingOrBadTimeGivesNoDate() {
        // Not checked out yet: out_time is null, so there is no check-out date.
        assertNull(attendance("09:15:30", null).checkoutDateTime)
        assertNull(getDateTimeFromString("2024-03-05", "yyyy-MM-dd HH:mm:ss"))
    }
}
