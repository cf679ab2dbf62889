package com.rennotix.techniciantracker.core.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** With ASCII digits whatever the device language, as the server and the stored dates have them. */
fun Date.format(pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(this)

/** Null when [dateString] does not match [format]. */
fun getDateTimeFromString(dateString: String, format: String): Date? = try {
    SimpleDateFormat(format, Locale.getDefault()).parse(dateString)
} catch (e: ParseException) {
    null
}
