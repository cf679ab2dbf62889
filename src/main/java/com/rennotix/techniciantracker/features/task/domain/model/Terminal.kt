/*
 * Holds one terminal's latest telemetry and turns it into status checks. Each has...Data method
 * first consults isInvalidData, so a reading whose terminalDataTime is missing or more than ten
 * minutes old reports no data. isEngineOn and isGsmOn read the raw fields with no age check. As a
 * result, hasPower can still report true for a stale record when the ACC, GSM or power field is
 * set.
 */
package com.rennotix.techniciantracker.features.task.domain.model

import com.rennotix.techniciantracker.core.util.format
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Terminal(
    val terminalCode: String?,
    val terminalDataAccOn: String?,
    val terminalDataDirection: Any?,
    val terminalDataDoorOpen: Any?,
    val terminalDataFuelPercentile: Any?,
    val terminalDataGPSValid: String?,
    val terminalDataGSMSignalPercentile: String?,
    val terminalDataIdentifier: String?,
    val terminalDataIsPanic: Any?,
    val terminalDataIsSecureMode: Int?,
    val terminalDataIsServerTime: Int?,
    val terminalDataLatitude: String?,
    val terminalDataLongitude: String?,
    val terminalDataMode: String?,
    val terminalDataPacket: String?,
    val terminalDataPowerOn: Any?,
    val terminalDataTime: String?,
    val terminalDataTimeAdjustment: Int?,
    val terminalDataTimeOriginal: Any?,
    val terminalDataVelocity: Any?,
    val terminalTypeFormatHEX: Int?,
    val terminalTypeName: String?,
    val terminalTypePacketStartMarker: Any?,
    val terminalTypePacketStopMarker: Any?,
    val timeInserted: String?
) {
    /**
     * Power is assumed on any sign of activity; here the power field must be exactly "1", while
     * hasPowerlineData accepts any non-null value.
     */
    fun hasPower(): Boolean = isEngineOn || isGsmOn || hasLocationData() || terminalDataPowerOn == "1"

    fun hasLocationData(): Boolean {
        if (isInvalidData()) return false
        return terminalDataLatitude != null && terminalDataLongitude != null
    }

    fun hasGSMData(): Boolean {
        if (isInvalidData()) return false
        // The signal may arrive as the literal text "NULL" or "null", which counts as absent just
        // like a Kotlin null.
        return terminalDataGSMSignalPercentile != null && terminalDataGSMSignalPercentile != "NULL" && terminalDataGSMSignalPercentile != "null"
    }

    fun hasEngineStatusData(): Boolean {
        if (isInvalidData()) return false
        return terminalDataAccOn != null
    }

    fun hasPowerlineData(): Boolean {
        if (isInvalidData()) return false
        return isEngineOn || isGsmOn || hasLocationData() || terminalDataPowerOn != null
    }

    // Data older than ten minutes (or without a timestamp) counts as invalid
    fun isInvalidData(): Boolean {
        if (terminalDataTime == null) return true
        // The text is read in the device's default time zone; unparseable text makes parse throw
        // ParseException rather than reach the null branch.
        val dataTime =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .parse(terminalDataTime)
                ?: return false
        // Ten minutes is 600,000 ms, so a reading taken eleven minutes ago falls before this
        // cut-off and is invalid.
        val tenMinutesAgo = System.currentTimeMillis() - (10 * 60 * 1000)
        return dataTime.before(Date(tenMinutesAgo))
    }

    @get:Throws(ParseException::class)
    val lastDataDateTime: String
        get() {
            if (terminalDataTime == null) return "Not found"
            val dataTime =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .parse(terminalDataTime)
                    ?: return "Not found"
            // Reformats to 12-hour time with AM/PM, followed by day, short month name and year.
            return dataTime.format("hh:mm:ss a dd MMM yyyy")
        }

    /**
     * Only an ACC value of "1" means the engine is on; any other value, including null, means off.
     */
    val isEngineOn: Boolean get() = terminalDataAccOn == "1"
    val isGsmOn: Boolean get() = terminalDataGSMSignalPercentile != null && terminalDataGSMSignalPercentile != "NULL" && terminalDataGSMSignalPercentile != "null"
}
