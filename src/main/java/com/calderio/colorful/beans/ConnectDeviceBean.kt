package com.calderio.colorful.beans

/**
 * A scanned or connected controller as recorded in the connect_device table and sent, serialised
 * by Gson, to the statistics server. serviceContent and advertisingData hold JSON made by
 * DeviceJsonParser; uploadStatus is 0 new, 1 uploaded, 2 failed, 3 uploading.
 */
class ConnectDeviceBean {
    var macAddress: String? = null
    var deviceName: String? = null
    var rssi: Int = 0
    var isAdvertising: Boolean = false
    var platform: String = ""
    var appName: String = ""
    var firmWareVersion: String = ""
    var serviceContent: String? = null
    var advertisingData: String = ""
    var linkTimeStamp: Long = 0
    /**
     * Stored unchanged in upload_status; the default 0 marks a new record.
     */
    var uploadStatus: Int = 0
}
