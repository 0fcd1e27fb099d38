package com.calderio.colorful.beans

/**
 * A GATT characteristic of a device, by UUID string, with the value read from it.
 */
data class DeviceCharacteristic(
    val uuid: String,
    var contentValue: String,
)
