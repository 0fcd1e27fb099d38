package com.calderio.colorful.utils

import com.calderio.colorful.beans.ConnectDeviceBean
import com.google.gson.Gson

import java.util.concurrent.TimeUnit

import unnamed.dh
import unnamed.fx
import unnamed.ip0
import unnamed.nb1
import unnamed.ob1
import unnamed.pv0

/**
 * Failed requests and unparsable bodies are logged and returned as null, so callers must treat
 * null as unknown.
 */
object ConnectDeviceUtil {
    /**
     * This client is built once and shared by both requests, with each timeout set to 30 seconds.
     */
    private val client = pv0.a()
        .b(30, TimeUnit.SECONDS)
        .G(30, TimeUnit.SECONDS)
        .H(30, TimeUnit.SECONDS)
        .a()

    private val gson = Gson()

    // GET请求独立函数
    suspend fun connectStateFetcher(url: String): StateInfo? = dh.d(fx.b()) {
        // Any exception, including a JSON parse error, yields null instead of propagating.
        return@d try {
            val request = nb1.a()
                .i(url)
                .b()
            // 2. 执行请求并自动关闭response
            client.u(request).d().use { response ->
                if (!response.q()) return@use null
                // 3. 获取JSON字符串
                val jsonData = response.b()?.j()
                // 解析 JSON
                gson.fromJson(jsonData, StateInfo::class.java)
            }
        } catch (e: Exception) {
            LogUtil.e("lp/", "状态请求或解析失败:  " + e)
            null
        }
    }

    // POST请求独立函数
    suspend fun postDeviceList(
        url: String,
        deviceList: List<ConnectDeviceBean>
    ): ServerResponse? = dh.d(fx.b()) {
        return@d try {
            // The body is the device list serialized by Gson as a JSON array.
            val jsonMediaType = ip0.a("application/json; charset=utf-8")
            val requestBody = ob1.a(gson.toJson(deviceList), jsonMediaType)

            val request = nb1.a()
                .i(url)
                .a("Content-Type", "application/json")
                .a("Accept", "application/json")
                .f(requestBody)
                .b()

            // use closes the response even when parsing throws. A non-success status returns null
            // without reading the body.
            client.u(request).d().use { response ->
                if (!response.q()) return@use null
                // POST请求也需要解析响应
                gson.fromJson(response.b()?.j(), ServerResponse::class.java)
            }
        } catch (e: Exception) {
            LogUtil.e("lp/", "设备列表上传失败: $e")
            null
        }
    }

}
