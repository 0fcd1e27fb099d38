package com.calderio.colorful.beans

/**
 * A GATT service of a device, by UUID string, with its characteristics.
 */
data class DeviceService(
    val uuid: String,
    val characteristics: List<DeviceCharacteristic>,
)
