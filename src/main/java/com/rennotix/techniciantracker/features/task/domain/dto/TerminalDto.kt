package com.rennotix.techniciantracker.features.task.domain.dto

import com.google.gson.annotations.SerializedName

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
