/*
 * Holds one terminal record as read from server JSON and converts it into the domain Terminal.
 * Gson fills TerminalDto by matching each SerializedName key, and toModel then copies each field
 * into Terminal, so data moves from JSON to DTO to model with no processing in between. All fields
 * are nullable, so a key missing from the JSON simply leaves that field null rather than failing.
 */
package com.rennotix.techniciantracker.features.task.domain.dto

import com.google.gson.annotations.SerializedName
import com.rennotix.techniciantracker.features.task.domain.model.Terminal

/**
 * Keys must match the server's spelling and capitalisation exactly, or Gson leaves the field null.
 * The declared types decide how strict parsing is. Any? fields take whatever JSON value arrives,
 * and with Gson's default settings a JSON number there becomes a Double and an object becomes a
 * map. Int? fields need a value Gson can read as an integer, so something like 1.5 or "abc" makes
 * parsing of the whole record fail.
 */
data class TerminalDto(
    @SerializedName("TerminalCode")
    val terminalCode: String?,
    @SerializedName("TerminalDataAccOn")
    val terminalDataAccOn: String?,
    @SerializedName("TerminalDataDirection")
    val terminalDataDirection: Any?,
    @SerializedName("TerminalDataDoorOpen")
    val terminalDataDoorOpen: Any?,
    @SerializedName("TerminalDataFuelPercentile")
    val terminalDataFuelPercentile: Any?,
    @SerializedName("TerminalDataGPSValid")
    val terminalDataGPSValid: String?,
    @SerializedName("TerminalDataGSMSignalPercentile")
    val terminalDataGSMSignalPercentile: String?,
    @SerializedName("TerminalDataIdentifier")
    val terminalDataIdentifier: String?,
    @SerializedName("TerminalDataIsPanic")
    val terminalDataIsPanic: Any?,
    @SerializedName("TerminalDataIsSecureMode")
    val terminalDataIsSecureMode: Int?,
    @SerializedName("TerminalDataIsServerTime")
    val terminalDataIsServerTime: Int?,
    @SerializedName("TerminalDataLatitude")
    val terminalDataLatitude: String?,
    @SerializedName("TerminalDataLongitude")
    val terminalDataLongitude: String?,
    @SerializedName("TerminalDataMode")
    val terminalDataMode: String?,
    @SerializedName("TerminalDataPacket")
    val terminalDataPacket: String?,
    @SerializedName("TerminalDataPowerOn")
    val terminalDataPowerOn: Any?,
    @SerializedName("TerminalDataTime")
    val terminalDataTime: String?,
    @SerializedName("TerminalDataTimeAdjustment")
    val terminalDataTimeAdjustment: Int?,
    @SerializedName("TerminalDataTimeOriginal")
    val terminalDataTimeOriginal: Any?,
    @SerializedName("TerminalDataVelocity")
    val terminalDataVelocity: Any?,
    @SerializedName("TerminalTypeFormatHEX")
    val terminalTypeFormatHEX: Int?,
    @SerializedName("TerminalTypeName")
    val terminalTypeName: String?,
    @SerializedName("TerminalTypePacketStartMarker")
    val terminalTypePacketStartMarker: Any?,
    @SerializedName("TerminalTypePacketStopMarker")
    val terminalTypePacketStopMarker: Any?,
    @SerializedName("TimeInserted")
    val timeInserted: String?
)

/**
 * Copies every field across by name with no conversion or defaults, so nulls and raw values reach
 * Terminal unchanged. Named arguments keep this correct if Terminal's constructor order changes,
 * but a new field must still be added here by hand.
 */
fun TerminalDto.toModel(): Terminal {
    // Each argument hands over the same reference held by the DTO. Any map, list or Double that
    // Gson built for an Any? field is therefore the very object stored in Terminal, not a copy.
    return Terminal(
        terminalCode = this.terminalCode,
        terminalDataAccOn = this.terminalDataAccOn,
        terminalDataDirection = this.terminalDataDirection,
        terminalDataDoorOpen = this.terminalDataDoorOpen,
        terminalDataFuelPercentile = this.terminalDataFuelPercentile,
        terminalDataGPSValid = this.terminalDataGPSValid,
        terminalDataGSMSignalPercentile = this.terminalDataGSMSignalPercentile,
        terminalDataIdentifier = this.terminalDataIdentifier,
        terminalDataIsPanic = this.terminalDataIsPanic,
        terminalDataIsSecureMode = this.terminalDataIsSecureMode,
        terminalDataIsServerTime = this.terminalDataIsServerTime,
        terminalDataLatitude = this.terminalDataLatitude,
        terminalDataLongitude = this.terminalDataLongitude,
        terminalDataMode = this.terminalDataMode,
        terminalDataPacket = this.terminalDataPacket,
        terminalDataPowerOn = this.terminalDataPowerOn,
        terminalDataTime = this.terminalDataTime,
        terminalDataTimeAdjustment = this.terminalDataTimeAdjustment,
        terminalDataTimeOriginal = this.terminalDataTimeOriginal,
        terminalDataVelocity = this.terminalDataVelocity,
        terminalTypeFormatHEX = this.terminalTypeFormatHEX,
        terminalTypeName = this.terminalTypeName,
        terminalTypePacketStartMarker = this.terminalTypePacketStartMarker,
        terminalTypePacketStopMarker = this.terminalTypePacketStopMarker,
        timeInserted = this.timeInserted
    )
}
