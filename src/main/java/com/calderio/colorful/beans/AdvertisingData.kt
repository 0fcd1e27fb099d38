package com.calderio.colorful.beans

/**
 * One entry of a device's advertising record, as a key and a value string.
 */
data class AdvertisingData(
    val key: String,
    val value: String,
)
