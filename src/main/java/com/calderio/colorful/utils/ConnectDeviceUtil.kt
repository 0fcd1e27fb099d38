/*
 * Runs blocking OkHttp calls from suspend functions on the IO dispatcher. A GET reads a StateInfo
 * status, and a POST uploads a ConnectDeviceBean list as JSON and reads back a ServerResponse.
 * Both calls share one client and one Gson instance. A non-2xx status returns null quietly, while
 * any thrown exception is logged and then also returns null.
 */
package com.calderio.colorful.utils

import com.calderio.colorful.beans.ConnectDeviceBean
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import java.util.concurrent.TimeUnit

object ConnectDeviceUtil {
    /**
     * Both calls use this client, and connect, read and write may each wait up to 30 seconds, so
     * an unresponsive device can stall a call for about that long in each phase.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    private val gson = Gson()

    // GET请求独立函数
    suspend fun connectStateFetcher(url: String): StateInfo? = withContext(Dispatchers.IO) {
        // execute() blocks the thread, so this runs inside withContext(Dispatchers.IO) and not on
        // the caller's dispatcher.
        return@withContext try {
            val request = Request.Builder()
                .url(url)
                .build()
            // 2. 执行请求并自动关闭response
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@use null
                // 3. 获取JSON字符串
                val jsonData = response.body.string()
                // 解析 JSON
                gson.fromJson(jsonData, StateInfo::class.java)
            }
        } catch (e: Exception) {
            LogUtil.INSTANCE.e(LogUtil.TAG, "状态请求或解析失败:  " + e)
            null
        }
    }

    // POST请求独立函数
    suspend fun postDeviceList(
        url: String,
        deviceList: List<ConnectDeviceBean>
    ): ServerResponse? = withContext(Dispatchers.IO) {
        return@withContext try {
            val jsonMediaType = "application/json; charset=utf-8".toMediaType()
            // Gson writes the whole list as one JSON array, so two beans become [{...},{...}] and
            // an empty list sends [].
            val requestBody = gson.toJson(deviceList).toRequestBody(jsonMediaType)

            val request = Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .post(requestBody)
                .build()

            // use closes the response on every path, including the early null for a non-2xx
            // status, so the connection is always released.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@use null
                // POST请求也需要解析响应
                gson.fromJson(response.body.string(), ServerResponse::class.java)
            }
        } catch (e: Exception) {
            LogUtil.INSTANCE.e(LogUtil.TAG, "设备列表上传失败: $e")
            null
        }
    }

}

/**
 * Whether a device should be flagged as illegal (not a genuine controller). This build has no
 * illegal-device list or server check, so no device is ever flagged; IllegalDeviceUtil hands
 * this answer on whatever the device type and serial number.
 */
fun showIllegalDevice(): Boolean = false
