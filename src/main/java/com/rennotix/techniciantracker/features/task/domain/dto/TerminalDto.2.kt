package com.rennotix.techniciantracker.features.task.domain.dto

import com.rennotix.techniciantracker.features.task.domain.model.Terminal

/**
 * Copies every field across by name with no conversion or defaults, so nulls and raw values reach
 * Terminal unchanged. Named arguments keep this correct if Terminal's constructor order changes,
 * but a new field must still be added here by hand.
 */
fun TerminalDto.toModel(): Terminal {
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
