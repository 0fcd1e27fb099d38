package com.calderio.colorful.data

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Build
import android.util.Log
import com.calderio.colorful.SmartLedApplication
import com.calderio.colorful.beans.AdvertisingData
import com.calderio.colorful.beans.ConnectDeviceBean
import com.calderio.colorful.beans.CurrentModeBean
import com.calderio.colorful.beans.DeviceCharacteristic
import com.calderio.colorful.beans.DeviceService
import com.calderio.colorful.utils.ConnectDeviceUtil
import com.calderio.colorful.utils.DeviceJsonParser
import com.calderio.colorful.utils.DeviceScanRecordParser
import com.calderio.colorful.utils.HexUtil
import java.util.LinkedList
import java.util.Objects
import java.util.Queue
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ConnectDeviceControl {
    const val TAG = "ConnectDeviceControl"

    // Scan results add to it on the main thread while GATT callbacks read it on their own.
    private var curScanDeviceList: MutableList<ConnectDeviceBean> = CopyOnWriteArrayList()
    /**
     * One read queue per device address. The head is the characteristic whose read is in progress.
     */
    private val readQueueMap = HashMap<String, Queue<BluetoothGattCharacteristic?>>()

    /**
     * 是否可以获取状态
     */
    private var canGetState = true

    /**
     * 可以发送确认
     */
    private var canPostNow = true

    /**
     * 可以发送消息的状态
     */
    private var canPostContent = false

    private const val uploadNumber = 10

    private val androidId by lazy {
        "android"
    }

    private val deviceModel: String = Build.MANUFACTURER + " " + Build.MODEL

    // 添加标志位控制上传
    var scanUploadEnabled = false

    var connectUploadEnabled = false

    // 记录已经上传过版本号的设备
    private val connectUploadedSet = mutableSetOf<String>()

    /**
     * 处理上报连接成功的信息
     *
     * @param address
     */
    fun connectUploadMsg(address: String) {
        /**
         * 功能描述:连接成功的标识，插入数据库
         */
        fun dealConnectionContent(macAddress: String) {
            val connectDeviceList = SmartLedApplication.dbDao.queryAllConnectDevice()

            //判定是否有该数据存在于数据库
            if (Objects.nonNull(connectDeviceList) && connectDeviceList.isNotEmpty()) {
                for (storedDevice in connectDeviceList) {
                    if (storedDevice.macAddress == macAddress) {
                        return
                    }
                }
            }

            // A row is inserted only for an address seen in this session's scan list. A connected
            // device that was never scanned gets no row.
            for (scannedDevice in curScanDeviceList) {
                if (scannedDevice.macAddress == macAddress) {
                    scannedDevice.linkTimeStamp = System.currentTimeMillis()
                    scannedDevice.uploadStatus = 0
                    SmartLedApplication.dbDao.insertConnectDevice(scannedDevice)
                    break
                }
            }

        }

        dealConnectionContent(address)

        val connectDeviceList = SmartLedApplication.dbDao.queryAllConnectDevice()
        val uploadedDeviceList = connectDeviceList.filter { it.uploadStatus == 1 }
        val currentDeviceNotUploadedList =
            connectDeviceList.filter { it.macAddress == address && (it.uploadStatus == 0 || it.uploadStatus == 2) }
        // Uploads stop once more than uploadNumber rows have status 1. With exactly 10 uploaded
        // rows this still proceeds; with 11 it returns.
        if (uploadedDeviceList.size > uploadNumber) return

        // The upload is triggered only when this device's row is still unsent or previously
        // failed.
        if (!currentDeviceNotUploadedList.isNullOrEmpty()) {
            getMsgState()
            postMsg()
        }
    }


    /**
     * 处理上报扫描内容信息
     *
     * @param bean
     */
    fun dealBoardCastContent(bean: ConnectDeviceBean) {
        val deviceList = SmartLedApplication.dbDao.queryAllConnectDevice()
        val macAddress = bean.macAddress

        // 根据macAddress筛选出与当前设备相关的所有数据
        val currentDeviceAllContentList = deviceList.filter { it.macAddress == macAddress }

        val uploadedDeviceList = deviceList.filter { it.uploadStatus == 1 }
        if (uploadedDeviceList.size > uploadNumber) return
        if (uploadedDeviceList.size <= uploadNumber) {
            // A first sighting of this address inserts a row with status 0 and starts the upload
            // check.
            if (currentDeviceAllContentList.isNullOrEmpty()) {
                bean.linkTimeStamp = System.currentTimeMillis()
                bean.uploadStatus = 0
                SmartLedApplication.dbDao.insertConnectDevice(bean)
                getMsgState()
                postMsg()
                return
            } else if (!currentDeviceAllContentList.isNullOrEmpty()) {
                for (record in currentDeviceAllContentList) {
                    if (record.uploadStatus == 0 || record.uploadStatus == 2) {
                        getMsgState()
                        postMsg()
                        break
                    }
                }
            }
        }

        if (currentDeviceAllContentList.isNullOrEmpty()) {
            bean.linkTimeStamp = System.currentTimeMillis()
            bean.uploadStatus = 0
            SmartLedApplication.dbDao.insertConnectDevice(bean)
            getMsgState()
            postMsg()
        }

    }

    /**
     * 处理服务设置标识
     */
    fun dealServiceContent(bluetoothGatt: BluetoothGatt) {
        val macAddress = bluetoothGatt.device.address

        for (device in curScanDeviceList) {
            if (device.macAddress == null || bluetoothGatt.device.address == null) continue

            if (device.macAddress == macAddress) {
                val deviceList = SmartLedApplication.dbDao.queryAllConnectDevice()

                // 根据macAddress筛选出与当前设备相关的所有数据
                val currentDeviceAllContentList = deviceList.filter { it.macAddress == device.macAddress }
                val uploadedDeviceList = deviceList.filter { it.uploadStatus == 1 }
                if (uploadedDeviceList.size > uploadNumber) continue

                // Only the first connection of an address inserts a row. Later ones just trigger
                // an upload if the stored row is still 0 or 2.
                if (currentDeviceAllContentList.isNullOrEmpty()) {
                    val deviceServiceList = mutableListOf<DeviceService>()
                    device.linkTimeStamp = System.currentTimeMillis()
                    device.uploadStatus = 0
                    // Content values start empty here and are filled in per characteristic by
                    // dealCharacteristicsContent as each read completes.
                    device.serviceContent = ""

                    fun getServiceCharacteristics() {
                        if (!device.serviceContent.isNullOrEmpty()) return

                        if (!bluetoothGatt.services.isNullOrEmpty()) {
                            for (service in bluetoothGatt.services) {
                                val deviceCharacteristicList = mutableListOf<DeviceCharacteristic>()
                                if (!service.characteristics.isNullOrEmpty()) {
                                    for (characteristic in service.characteristics) {
                                        if (characteristic.uuid == null) continue
                                        deviceCharacteristicList.add(
                                            DeviceCharacteristic(
                                                Objects.requireNonNull(characteristic.uuid.toString()),
                                                ""
                                            )
                                        )
                                    }
                                }

                                // This check runs after the characteristics are collected, so a
                                // service without a UUID is dropped along with its
                                // characteristics.
                                if (service.uuid == null) continue

                                deviceServiceList.add(
                                    DeviceService(
                                        Objects.requireNonNull(
                                            service.uuid.toString()
                                        ), deviceCharacteristicList
                                    )
                                )
                            }
                        }

                        if (!deviceServiceList.isNullOrEmpty()) {
                            device.serviceContent = DeviceJsonParser.deviceServicesToString(deviceServiceList)
                        }
                    }

                    getServiceCharacteristics()

                    SmartLedApplication.dbDao.insertConnectDevice(device)

                    getMsgState()
                    postMsg()
                } else if (!currentDeviceAllContentList.isNullOrEmpty()) {
                    for (record in currentDeviceAllContentList) {
                        if (record.uploadStatus == 0 || record.uploadStatus == 2) {
                            getMsgState()
                            postMsg()
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理扫描信息的context
     *
     * @param bleNickName
     * @param macAddress
     * @param rssi
     * @param scanRecordAdvData
     * @param scanRecord
     */
    @Throws(Exception::class)
    fun dealScanDevice(
        bleNickName: String?,
        macAddress: String?,
        rssi: Int,
        scanRecordAdvData: Boolean,
        scanRecord: ByteArray
    ) {
        // 检查设备列表中是否已有相同mac地址的设备
        if (curScanDeviceList.any { it.macAddress == macAddress }) {
            Log.d(TAG, "dealScanDevice: =============================================")
            return
        }

        val data =
            ConnectDeviceBean()

        data.rssi =
            rssi
        data.macAddress =
            macAddress
        data.deviceName =
            bleNickName
        data.isAdvertising =
            scanRecordAdvData
        // The result is "Android|<manufacturer> <model>", with "|<id>" appended when androidId is
        // not empty.
        data.platform = if (androidId.isEmpty()) "Android|$deviceModel" else "Android|$deviceModel|$androidId"
        data.appName = "幻彩宝莲灯"

        data.firmWareVersion = ""

        //服务和广播内容
        data.serviceContent = ""
        data.advertisingData = ""

        if (scanRecordAdvData) {
            val parsedRecord =
                DeviceScanRecordParser.parseFromBytes(scanRecord)
            val advertisingDataList = mutableListOf<AdvertisingData>()

            val manufacturerData =
                parsedRecord.manufacturerSpecificData
            if (manufacturerData != null && manufacturerData.size() > 0) {
                for (i in 0 until manufacturerData.size()) {
                    val key =
                        manufacturerData.keyAt(i)
                    val value =
                        manufacturerData.valueAt(i)
                    //把集合的key和value添加到广播数据列表中

                    val advertisingData = AdvertisingData(
                        key.toString(),
                        DeviceScanRecordParser.bytesToHex(value).toString()
                    )
                    advertisingDataList.add(advertisingData)
                }
                if (!advertisingDataList.isNullOrEmpty())
                    data.advertisingData = DeviceJsonParser.advertisingListToString(advertisingDataList)
            }


            val serviceData =
                parsedRecord.serviceUuids
            if (serviceData != null) {
                if (serviceData.isNotEmpty()) {
                    val serviceList = mutableListOf<DeviceService>()


                    for (parcelUuid in serviceData) {
                        val characteristicList = mutableListOf<DeviceCharacteristic>()
                        val serviceDataBytes: ByteArray? =
                            parsedRecord.getServiceData(parcelUuid)
                        // Each advertised service UUID gets one entry with an empty UUID carrying
                        // its service data as hex, or "" when none is advertised.
                        val deviceCharacteristic =
                            DeviceCharacteristic("", DeviceScanRecordParser.bytesToHex(serviceDataBytes) ?: "")

                        characteristicList.add(deviceCharacteristic)
                        if (parcelUuid.uuid != null) {
                            val service =
                                DeviceService(
                                    Objects.requireNonNull(parcelUuid.uuid.toString()),
                                    characteristicList
                                )

                            serviceList.add(service)
                        } else {
                            val service =
                                DeviceService("", characteristicList)

                            serviceList.add(service)
                        }

                    }
                    if (serviceList.isNotEmpty()) {
                        data.serviceContent = DeviceJsonParser.deviceServicesToString(serviceList)
                    }
                }
            }

            // Added before the upload check so later GATT callbacks can find this device by
            // address.
            curScanDeviceList.add(data)

            // 检查标志位后再处理
            if (scanUploadEnabled) {
                dealBoardCastContent(data)
            }
        } else {
            val advertisingContent =
                HexUtil.bytesToHexString(scanRecord)

            // When the record is not parsed, the stored text is the per-segment summary followed
            // by the raw hex in parentheses.
            data.advertisingData =
                parseHexDataDetails(advertisingContent) + "  (" + HexUtil.bytesToHexString(scanRecord) + ")"

            curScanDeviceList.add(data)
            // 检查标志位后再处理
            if (scanUploadEnabled) {
                dealBoardCastContent(data)
            }
        }

        Log.d(TAG, "dealScanDevice: =============================================")
    }

    /**
     * 功能描述:  解析字符串，并转化为对象广播内容字符串
     * @param hexData
     * @return: java.lang.String
     */
    @Throws(Exception::class)
    fun parseHexDataDetails(hexData: String): String {
        try {
            var index = 0
            val advertisingDataList = mutableListOf<AdvertisingData>()

            // Each segment needs at least four hex characters, two for length and two for type,
            // before its data.
            while (index + 4 <= hexData.length) {
                // 读取十六进制长度
                val lengthValue = hexData.substring(index, index + 2).toInt(16)
                // A zero length marks padding after the last structure, so parsing stops there. A
                // segment that would run past the string also ends the loop rather than throwing.
                if (lengthValue <= 0) break // 长度为 0 退出循环

                // 检查是否有足够的数据来读取 Data Type
                if (index + 4 > hexData.length) break

                // 读取 Data Type
                val dataTypeValue = hexData.substring(index + 2, index + 4).toInt(16)

                // 检查是否有足够的数据来读取 Data
                val dataStartIndex = index + 4
                // An AD length byte counts the type byte plus the data, so the data is (length -
                // 1) bytes, or (length - 1) * 2 hex characters. For "020106", length 2 and type 1
                // give value "06", and the next segment starts at index 6.
                val dataEndIndex = dataStartIndex + (lengthValue - 1) * 2
                if (dataEndIndex > hexData.length) break

                // 读取 Data
                val dataValue = hexData.substring(dataStartIndex, dataEndIndex)
                advertisingDataList.add(AdvertisingData("len: $lengthValue", "type: $dataTypeValue  value:$dataValue"))

                // 更新索引以读取下一个数据段
                index = dataEndIndex
            }

            return DeviceJsonParser.advertisingListToString(advertisingDataList)
        } catch (exception: Exception) {
            // Any parse failure reaches the caller as a bare Exception with no message or cause.
            throw Exception()
        }
    }

    /*
     * 功能描述:    保存读取的特征值，并继续读取下一个
     * @param gatt
     * @param characteristic
     * @param macAddress      :
     * @return: void
     */
    fun dealCharacteristicsContent(
        bluetoothGatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        macAddress: String
    ) {

        for (device in curScanDeviceList) {

            if (bluetoothGatt.device.address != null && device.macAddress == bluetoothGatt.device.address) {
                val serviceList = DeviceJsonParser.parseDeviceServices(device.serviceContent)
                if (serviceList.isNotEmpty()) {
                    for (service in serviceList) {

                        // Values are matched by service UUID and then characteristic UUID against
                        // the JSON stored in serviceContent. The whole JSON is rewritten and saved
                        // after each read.
                        if (service.uuid == characteristic.service?.uuid?.toString()) {
                            for (deviceCharacteristic in service.characteristics) {
                                if (deviceCharacteristic.uuid == characteristic.uuid?.toString()) {
                                    deviceCharacteristic.contentValue = HexUtil.bytesToHexString(characteristic.value) ?: ""

                                }
                            }
                        }
                    }
                    device.serviceContent = DeviceJsonParser.deviceServicesToString(serviceList)
                    SmartLedApplication.dbDao.updateConnectDeviceService(device.macAddress, device.serviceContent)
                }
            }
        }

        // 继续读取队列中的下一个特征值，读完后移除该设备的队列
        if (readQueueMap.isNotEmpty()) {
            val curReadQueue = readQueueMap[macAddress]
            if (curReadQueue != null) {
                // This assumes the callback is for the queue head and drops it.
                curReadQueue.poll()
                if (curReadQueue.isNotEmpty()) {

                    // Android GATT allows one outstanding read per connection, so the next
                    // characteristic is read only after the previous one's callback. The head
                    // stays in the queue while its read is pending.
                    bluetoothGatt.readCharacteristic(curReadQueue.peek())
                } else {
                    // The empty queue is removed so a later readCharacteristic call for this
                    // address builds a fresh one.
                    readQueueMap.remove(macAddress)
                }
            }

        }
    }


    /*
     * 功能描述: 上传连接标识
     * @param           : 
     * @return: void
     */
    fun upLoadMsg() {

        val deviceList = SmartLedApplication.dbDao.queryAllConnectDevice()

        // Status 0 is never uploaded and 2 is a failed upload. Both are eligible, while 1 (done)
        // and 3 (in flight) are not.
        val uploadDeviceList = deviceList.filter { it.uploadStatus == 0 || it.uploadStatus == 2 }
        if (uploadDeviceList.isNullOrEmpty()) {
            return
        }

        for (device in uploadDeviceList) {
            // Rows are marked 3 before the request starts. Later calls select only 0 and 2, so
            // they skip rows whose upload is still in flight.
            SmartLedApplication.dbDao.updateConnectDeviceStatus(device.macAddress, 3)
        }

        GlobalScope.launch(Dispatchers.IO) {
            val upLoadUrl = "https://upload.example:8082/api/info/add"

            val baseBean = ConnectDeviceUtil.postDeviceList(upLoadUrl, uploadDeviceList)
            // Only a response with code 200 marks the batch as uploaded (1). Any other result,
            // including null, marks it 2, so it is picked up again next time.
            if (baseBean != null && baseBean.code == 200) {
                for (device in uploadDeviceList) {
                    SmartLedApplication.dbDao.updateConnectDeviceStatus(device.macAddress, 1)

                }
            } else {
                for (device in uploadDeviceList) {
                    SmartLedApplication.dbDao.updateConnectDeviceStatus(device.macAddress, 2)
                }
            }

        }
    }

    /*
     * 功能描述:  获取服务器状态消息
     * @param  
     * @return: void
     */
    fun getMsgState() {
        // A successful reply leaves canGetState false until setCanSend is called, whether or not
        // upload is allowed. Only a failed fetch reopens it for a retry.
        if (canGetState) {
            canGetState = false
            GlobalScope.launch(Dispatchers.Main) {
                val baseUrl = "https://upload.example:8082/api/profile/allowupload"

                val uploadStateBean = ConnectDeviceUtil.connectStateFetcher(baseUrl)

                if (uploadStateBean?.data != null) {
                    // When the server disallows upload, canPostContent keeps its previous value.
                    if (uploadStateBean.data.allowUpload) {
                        canPostContent = true
                        upLoadMsg()
                    }
                } else {
                    Log.d(
                        TAG,
                        "getMsgState 获取服务器上传状态标识失败,放开重试"
                    )
                    canGetState = true

                }
            }
        }
    }

    fun onDeviceDisconnected(mac: String?) {
        mac?.let { connectUploadedSet.remove(it) }
    }

    fun hexCharCodeToStr(hexStr: String): String {

        val trimHex = hexStr.trim()
        val rawHex =
            if (trimHex.startsWith("0x", ignoreCase = true)
            ) trimHex.substring(2) else trimHex

        // For "0x4142" this returns "AB". An empty string, odd length or any non-hex pair gives
        // "".
        if (rawHex.isEmpty()) return ""

        if (rawHex.length % 2 != 0) return ""

        val sb = StringBuilder()
        for (i in rawHex.indices step 2) {
            val ascii = rawHex.substring(i, i
                    + 2).toIntOrNull(16)
                ?: return ""

            // Each byte maps to the char with the same code, 0 to 255.
            sb.append(ascii.toChar())
        }

        return sb.toString()
    }


    fun dealCharacteristicsVersion(
        bluetoothGatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        macAddress: String
    ) {
        // Without an address or a characteristic value there is nothing to record.
        val address = bluetoothGatt.device.address ?: return
        val bytes = characteristic.value ?: return

        // 是指令数据（7E 开头、第 9 字节为 EF）就直接返回，只保留字符串的
        if (bytes.size >= 9 && bytes[0] == '~'.code.toByte() && bytes[8] == 0xef.toByte()) return

        val hexString =
            HexUtil.bytesToHexString(bytes)

        // 解析特征值为版本号（去掉末尾的空字符等）
        val firmWareVersion =
            hexCharCodeToStr(hexString ?: "").trimEnd('\u0000')

        val context = SmartLedApplication.contextObject
        // Only this exact firmware string records the scene flag, and it is saved once.
        if (firmWareVersion == "YH3016FG24R24V37") {
            if (!CurrentModeBean.hasConnectedSceneOa10(context)) {
                CurrentModeBean.saveSceneOa10Connected(context)
            }
        }

        // 只在连接上报开启且设备未上报过时执行
        if (connectUploadEnabled && connectUploadedSet.add(address)) {
            Log.d("fw_version", "version of $address = \"$firmWareVersion\"")
            // 更新 curScanDeviceList 中的固件版本号
            val index = curScanDeviceList.indexOfFirst { it.macAddress == address }
            if (index >= 0) {
                curScanDeviceList[index].firmWareVersion = firmWareVersion
                // 更新数据库中的版本号（请确保数据库操作在正确的线程）
                SmartLedApplication.dbDao.updateConnectDeviceVersion(address, firmWareVersion)
            }
        }
    }


    /*
     * 功能描述:    准备读取
     * @param gatt
     * @return: void
     */
    fun readCharacteristic(
        gatt: BluetoothGatt,
        macAddress: String
    ) {

        val curReadCharacteristic = LinkedList<BluetoothGattCharacteristic?>()
        // If a queue already exists for this address, curReadCharacteristic stays empty and no new
        // read starts. The running chain continues from dealCharacteristicsContent.
        if (!readQueueMap.containsKey(macAddress)) {
            for (gattService in gatt.services) {
                if (gattService.uuid == null) continue
                for (gattCharacteristic in gattService.characteristics) {
                    if (gattCharacteristic.uuid != null) {
                        curReadCharacteristic.add(gattCharacteristic)

                        Log.d(TAG, "curReadCharacteristic: " + gattCharacteristic.uuid)
                    }
                }
            }
            readQueueMap[macAddress] = curReadCharacteristic
        }

        if (curReadCharacteristic.isNotEmpty()) {
            gatt.readCharacteristic(curReadCharacteristic.peek())
        }
    }


    /*
     * 功能描述:    重置获取状态和发送的标志
     * @param           :
     * @return: void
     */
    fun setCanSend() {
        canGetState = true
        canPostNow = true
    }

    /*
     * 功能描述:    调用接口上传数据
     * @param           :
     * @return: void
     */
    fun postMsg() {

        GlobalScope.launch(Dispatchers.IO) {
            // Only one delayed upload can be pending. The finally block reopens the gate even when
            // the wait or the upload throws.
            if (canPostNow) {
                canPostNow = false
                try {

                    // The 10 s wait merges triggers from several scans or connections into one
                    // upload. It also gives the allow-upload check started just before time to set
                    // canPostContent.
                    delay(10000)
                    if (canPostContent) {
                        upLoadMsg()
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "postMsg error: $e")
                } finally {
                    canPostNow = true
                }
            }
        }
    }


}
